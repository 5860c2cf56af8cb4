/*
 * Builds a modal dialog where the user sets flirt-search filters and passes the result to a
 * ListenerSearchFlirts. The filters are age range, distance, gender, photo requirement, marital
 * status, location and several multi-choice profile traits. onCreate looks up the views, then
 * setSearchCriteria restores every control from SharedManager, and getPersonalData fetches the
 * profile in the background to supply a city when none is stored. Each MultiSelectionSpinner saves
 * its selection to SharedManager as soon as it changes, so onClick reads the trait filters back
 * from storage rather than from the spinners. On send, onClick saves the other controls, builds a
 * ModalSearchFlirts, calls the listener and dismisses.
 */
package com.calvavel.carmadate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ListenerSearchFlirts;
import com.calvavel.carmadate.listeners.OnLocationSelect;
import com.calvavel.carmadate.modal.ModalSearchFlirts;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.views.MultiSelectionSpinner;
import com.calvavel.carmadate.views.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the cancel, send and change-location views share one
 * handler that switches on the view id.
 */
public class DialogSearchFlirts extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity: onCreate and onClick cast it to Activity, which throws
     * ClassCastException for any other Context.
     */
    private Context context;
    private TextView txtCancel;
    private TextView txtSend;
    private TextView txtMinAge;
    private TextView txtMaxAge;
    /**
     * Distance slider; its progress is mirrored into lblRange, and onClick later parses that label
     * text, not the slider, for the range it sends.
     */
    private SeekBar seeRange;
    private TextView txtMinRange;
    private TextView lblRange;
    /**
     * Set from the stored range in setSearchCriteria and to progress plus one on each slider
     * change; onClick takes the range from lblRange instead.
     */
    private int progressBar = 1;

    private LinearLayout llMain;
    private RadioGroup radioGender;

    /**
     * Each marital checkbox stands for one code in the comma list stored under search_status:
     * checkSingle 1, checkMarried 2, checkDivorced 3, checkSeprated 4, checkWidow 5, checkLiving
     * 6.
     */
    private CheckBox checkSingle;
    private CheckBox checkDivorced;
    private CheckBox checkMarried;
    private CheckBox checkLiving;
    private CheckBox checkSeprated;
    private CheckBox checkWidow;
    private RadioGroup radioGrpPhoto;

    private TextView txtLoc;
    private ImageView imgChnageLoc;
    /**
     * Static, so every instance of this dialog shares the coordinates and they outlive the dialog;
     * they come from SharedManager, the profile callback or the location picker, and are written
     * back on send.
     */
    private static String latCity;
    private static  String lngCity;
    private ListenerSearchFlirts listener;
    /**
     * Age range control bounded 18 to 85, created in code in onCreate and attached to
     * ll_range_bar; its selected values are saved as min_age and max_age.
     */
    RangeSeekBar<Integer>  seekBar;
    /**
     * Comma-joined item names of the last selection in the matching spinner, set by that spinner's
     * selectedStrings callback.
     */
    String starSign;
    String strIntrested;
    String strIntrestedMeeting;
    /**
     * Hold the same kind of comma-joined names for the eyes, sexuality, fitness, smoke and drink
     * spinners.
     */
    private String strEyes;
    private String strSexuality;
    private String strFitness;
    private String strSmoke;
    private String strDrink;

    /**
     * Only stores the arguments; no views exist until onCreate runs when the dialog is first
     * shown.
     */
    public DialogSearchFlirts(Context context, ListenerSearchFlirts listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        setContentView(R.layout.dialog_search_flirts);
        // Called after setContentView so the dialog spans the screen width and wraps its content;
        // llMain's height is fixed further down.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and touches outside won't close the dialog; only the cancel and send
        // branches of onClick call dismiss.
        setCancelable(false);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Built before findViews and setSearchCriteria because the latter sets its selected
        // values; the bounds 18 and 85 match the defaults read for min_age and max_age.
        seekBar = new RangeSeekBar<Integer>(18, 85, context);

        // Reports values while the thumbs are dragged, not only on release, so the two age labels
        // follow the drag live.
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values
                txtMinAge.setText(minValue + "");
                txtMaxAge.setText(maxValue + "");
            }
        });
        // findViews must run before setSearchCriteria, which writes into the views it looks up;
        // the range listener above also needs txtMinAge and txtMaxAge from it.
        findViews();
        initValues();
        // Sets the main layout height to 0.8 times the second value from Utils.getScreenSpec,
        // truncated to int; for example, 1920 becomes 1536.
        llMain.getLayoutParams().height = (int) (Utils.getScreenSpec((Activity) context)[1] * 0.8);

        LinearLayout lleftRange = (LinearLayout) findViewById(R.id.ll_range_bar);
        // The age range bar is added to its container only after its listener is set.
        lleftRange.addView(seekBar);
        // Runs last so that the restored values replace the defaults findViews put in place.
        setSearchCriteria();
    }

    private void initValues() {
    }

    /**
     * Looks up every control and fills and restores the eight multi-selection spinners. It
     * attaches the click listeners and gives the distance slider a first value of 50, which
     * setSearchCriteria then replaces.
     */
    private void findViews() {
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txtSend = (TextView) findViewById(R.id.txt_send);
        txtMinAge = (TextView) findViewById(R.id.txt_min_budget);
        txtMaxAge = (TextView) findViewById(R.id.txt_max_budget);

        seeRange = (SeekBar) findViewById(R.id.seek_range);
        txtMinRange = (TextView) findViewById(R.id.min_range);
        lblRange = (TextView) findViewById(R.id.lbl_range);
        llMain = (LinearLayout) findViewById(R.id.ll_main);

        radioGender = (RadioGroup) findViewById(R.id.radio_grp_gender);
        checkSingle = (CheckBox) findViewById(R.id.check_single);
        checkDivorced = (CheckBox) findViewById(R.id.check_divorced);
        checkLiving = (CheckBox) findViewById(R.id.check_living);
        checkMarried = (CheckBox) findViewById(R.id.check_married);
        checkSeprated = (CheckBox) findViewById(R.id.check_seprated);
        checkWidow = (CheckBox) findViewById(R.id.check_widow);
        radioGrpPhoto = (RadioGroup) findViewById(R.id.radio_grp_photo);

        txtLoc = (TextView) findViewById(R.id.txt_loc);
       imgChnageLoc =  (ImageView) findViewById(R.id.img_change_loc);

        // Each setter fills its spinner, restores that spinner's stored selection and installs a
        // listener that saves later changes at once.
        setStarSpinner();
        setIntrestedSpinner();
        setIntrestedMeetingSpinner();
        setEyesSpinner();
        setSexualitySpinner();
        setFitnessSpinner();
        setSmokeSpinner();
        setDrinkSpinner();
        imgChnageLoc.setOnClickListener(this);



        txtCancel.setOnClickListener(this);
        txtSend.setOnClickListener(this);

        // Set before the change listener is attached, so no callback fires and the label below has
        // to be written directly.
        seeRange.setProgress(50);
        seeRange.setOnSeekBarChangeListener(new SeekRangeChange());
        // This first label has no space before the number and two after it; setSearchCriteria
        // rewrites it in the single-space form that onClick splits.
        lblRange.setText(context.getResources().getString(R.string.in_range_of)
                +"50"+"  "+"Km(s)");
    }

    /**
     * Restores the previous search from SharedManager into the controls. When a key is missing it
     * falls back to ages 18 to 85, range 50, photo required yes, all six marital codes, and the
     * user's own gender or M.
     */
    private void setSearchCriteria() {
        latCity = SharedManager.getInstance(context).getString("city_lat","");
        lngCity = SharedManager.getInstance(context).getString("city_long","");
        txtLoc.setText(SharedManager.getInstance(context).getString("city_name",""));
        // Starts the profile fetch; its callback can later replace the coordinates and the city
        // label read just above.
        getPersonalData();
        txtMinAge.setText(SharedManager.getInstance(context).getInt("min_age",18)+"");
        txtMaxAge.setText(SharedManager.getInstance(context).getInt("max_age",85)+"");


        // Falls back to the stored user_gender, and to M when that is missing too.
        String gender = SharedManager.getInstance(context).getString("search_gender", SharedManager.getInstance(context).getString("user_gender","M"));
        int range = SharedManager.getInstance(context).getInt("search_range", 50);
        progressBar=range;
        // Single spaces surround the number: a range of 30 gives the in_range_of text, a space,
        // 30, a space, then Km(s), the form onClick splits on spaces.
        lblRange.setText(context.getResources().getString(R.string.in_range_of)
                +" "+range+" "+"Km(s)");
        // The slider listener is attached by now, so this fires SeekRangeChange only when the
        // stored range differs from the current progress of 50; for example, 0 would relabel it as
        // 1.
        seeRange.setProgress(range);

        String PhotoRequired =SharedManager.getInstance(context).getString("search_photo_required","yes");
        // A stored value other than yes or no leaves both photo buttons unchecked, and onClick
        // then sends no.
        if(PhotoRequired.equalsIgnoreCase("yes")) {
            radioGrpPhoto.check(R.id.radio_yes);
        }
        else {
            if(PhotoRequired.equalsIgnoreCase("no")){
                radioGrpPhoto.check(R.id.radio_no);
            }
        }

        // A gender other than M or F leaves both buttons unchecked, and onClick then sends F.
        if(gender.equalsIgnoreCase("M")){
            radioGender.check(R.id.radio_male);
        }else {
            if(gender.equalsIgnoreCase("F")){
                radioGender.check(R.id.radio_female);
            }
        }
        seekBar.setSelectedMinValue(SharedManager.getInstance(context).getInt("min_age", 18));
        seekBar.setSelectedMaxValue(SharedManager.getInstance(context).getInt("max_age",85));
        // The split pattern allows spaces around commas, so both "1, 3" and "1,3" check single and
        // divorced; this method only checks boxes and never unchecks any.
        List<String> items = Arrays.asList(SharedManager.getInstance(context).getString("search_status", "1,2,3,4,5,6").split("\\s*,\\s*"));
        if(items.contains("1")){
            checkSingle.setChecked(true);
        }
        if(items.contains("2")){
            checkMarried.setChecked(true);
        }

        if(items.contains("3")){
            checkDivorced.setChecked(true);
        }
        if(items.contains("4")){
            checkSeprated.setChecked(true);
        }
        if(items.contains("5")){
            checkWidow.setChecked(true);
        }
        if(items.contains("6")){
            checkLiving.setChecked(true);
        }

    }
    /**
     * Fetches the user's profile in the background. On success it saves the profile's city only if
     * no city_lat is stored, so an earlier chosen city is kept, then reloads latCity, lngCity and
     * the location label from storage.
     */
    public void getPersonalData() {

        AsyncGetUserProfile asyncGetUserProfile = new AsyncGetUserProfile(context,"1","", true, new ListenerGetUserProfileSuccess() {
            @Override
            public void onuserProfileSuccess(ModalUserProfile modal) {
                // An empty stored latitude counts as no saved city.
                if (SharedManager.getInstance(context).getString("city_lat","").equals(""))
                {
                    SharedManager.getInstance(context).saveString("city_lat", modal.getLatCity());
                    SharedManager.getInstance(context).saveString("city_long", modal.getLngCity());
                    SharedManager.getInstance(context).saveString("city_name",modal.getLocation());
                }

               latCity =  SharedManager.getInstance(context).getString("city_lat","");
                lngCity =  SharedManager.getInstance(context).getString("city_long","");
                txtLoc.setText(SharedManager.getInstance(context).getString("city_name",""));
            }

            // This request only uses the single-profile callback; the list callback does nothing.
            @Override
            public void onuserProfileListSuccess(List<ModalUserProfile> listModal) {

            }
        });
        // Returns at once; the success callback runs later, after setSearchCriteria has finished
        // filling the controls.
        asyncGetUserProfile.execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Reads every filter, saves it so the dialog reopens with the same values, builds the
            // search model and passes it to the listener before closing.
            case R.id.txt_send:
                String gender;
                // Any state other than the male button being checked, including no button checked,
                // maps to F.
                if(radioGender.getCheckedRadioButtonId() == R.id.radio_male){
                    gender="M";
                }else gender="F";
                // the range value is the fourth word of the range label
                String range = lblRange.getText().toString().split(" ")[3];
                Log.e("RANGE",range);

                String photoRequired;
                if(radioGrpPhoto.getCheckedRadioButtonId() == R.id.radio_yes){
                    photoRequired="yes";
                }else photoRequired="no";


                // Codes are added in ascending order whatever order the boxes were ticked in;
                // single and widow checked gives the list [1, 5].
                List<String> list = new ArrayList<>();
                if(checkSingle.isChecked()){
                    list.add("1");
                }
                if(checkMarried.isChecked()){
                    list.add("2");
                }
                if(checkDivorced.isChecked()){
                    list.add("3");
                }
                if(checkSeprated.isChecked()){
                    list.add("4");
                }

                if(checkWidow.isChecked()){
                    list.add("5");
                }
                if(checkLiving.isChecked()){
                    list.add("6");
                }
                String idList = list.toString();
                // Removes the brackets from List.toString and the space after each comma: [1, 5]
                // becomes 1,5, and an empty list becomes an empty string.
                String maritals = idList.substring(1, idList.length() - 1).replace(", ",",");


                // The trait filters come from keys the spinner listeners saved. Star sign,
                // meeting, eyes, fitness, sexuality, smoke and drink are read as comma-joined
                // names. intrested is read as an index list, because that spinner saves no _NAME
                // key. A key never saved yields the empty default.
                String star =  SharedManager.getInstance((Activity)context).getString("SELECTED_STAR_SIGN_NAME","");
                String intrested = SharedManager.getInstance((Activity)context).getString("SELECTEDINTRESTED","");
                String intrestedMeeting = SharedManager.getInstance((Activity)context).getString("SELECTEDINTRESTEDMEETING_NAME","");
                String eyes = SharedManager.getInstance((Activity)context).getString("SELECTEDEYES_NAME","");
                String fitness= SharedManager.getInstance((Activity)context).getString("SELECTEDFITNESS_NAME","");
                String sexuality = SharedManager.getInstance((Activity)context).getString("SELECTEDSEXUALITY_NAME","");
                String smoke = SharedManager.getInstance((Activity)context).getString("SELECTEDSMOKE_NAME","");
                String drink = SharedManager.getInstance((Activity)context).getString("SELECTEDDRINK_NAME","");

                SharedManager.getInstance(context).saveString("search_gender", gender );
                SharedManager.getInstance(context).saveString("search_photo_required", photoRequired );
                // Integer.parseInt throws NumberFormatException if the fourth word of the label is
                // not a whole number.
                SharedManager.getInstance(context).saveInt("search_range", Integer.parseInt(range) );

                // The ages saved here come from the seek bar, while the model below takes them
                // from the label texts; the range listener and setSearchCriteria keep those labels
                // in step with the bar.
                SharedManager.getInstance(context).saveInt("min_age",seekBar.getSelectedMinValue());
                SharedManager.getInstance(context).saveInt("max_age",seekBar.getSelectedMaxValue() );
                // Saves the current coordinates and city label, whether they came from storage,
                // the profile or the location picker.
                SharedManager.getInstance(context).saveString("city_lat",latCity);
                SharedManager.getInstance(context).saveString("city_long",lngCity);
                SharedManager.getInstance(context).saveString("city_name",txtLoc.getText().toString());
                SharedManager.getInstance(context).saveString("search_status",maritals );
                // The user id goes in as text, defaulting to 0 when no user_id is stored.
                ModalSearchFlirts

                        modal = new ModalSearchFlirts(Utils.getText(txtMinAge),Utils.getText(txtMaxAge),gender,
                        range,maritals,photoRequired, SharedManager.getInstance(context).getInt("user_id",0)+"",latCity,lngCity,false,"" ,star,intrested,intrestedMeeting,eyes,fitness,sexuality,smoke,drink);

                // The listener is called before dismiss, while the dialog is still showing.
                listener.onSerachFlirts(modal);
                dismiss();
                break;


            case R.id.txt_cancel:
                // Closes without saving the form, but any spinner choices made while the dialog
                // was open are already in SharedManager, because their listeners save on every
                // change.
                dismiss();
                break;

            case R.id. img_change_loc:

                // Opens SearchDialog with txtLoc. The callback only replaces the static
                // coordinates, and these reach SharedManager only when send is pressed.
                new SearchDialog(context, txtLoc, new OnLocationSelect() {
                    @Override
                    public void onLocationSelect(String lat, String longi) {
                        Log.e("LAT_LONG",lat+" "+longi);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard with SHOW_FORCED once a place has been picked.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                        latCity = lat;
                        lngCity = longi;
                    }
                }).show();

                break;
        }
    }

    /**
     * Fills the star-sign spinner from ListsUtility and restores the stored index list; a stored
     * 0,4 passes the array {0, 4} to setSelection. Afterwards it saves both the indices and the
     * names on every change.
     */
    public void setStarSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_star);
        List<String> listStarr = ListsUtility.getStarSign();

        String[] starkArr = new String[listStarr.size()];
        // Copies the list into an array of exactly its size, the form setItems takes.
        starkArr = listStarr.toArray(starkArr);
        s.setItems(starkArr);
        String selectedStarSign = SharedManager.getInstance(context).getString("SELECTED_STAR_SIGN",null);
        // Clears the selection first, so nothing stays selected when no index list is stored.
        s.setSelection(new int[]{});
        if(selectedStarSign!=null){
            String[] strStarSign = selectedStarSign.split(",");
            int[] starint=new int[strStarSign.length];
            if(starint.length>0){
                for(int i=0;i<strStarSign.length;i++){
                    // Integer.parseInt throws NumberFormatException on any part that isn't a whole
                    // number, so the stored value must be digits separated by commas with no
                    // spaces.
                    starint[i]= Integer.parseInt(strStarSign[i]);
                }
                s.setSelection(starint);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                // Joins the indices the same way onClick joins the marital codes: [2, 7] becomes
                // 2,7.
                String signIds = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    // An empty selection saves null instead of the empty string the join would
                    // give, which the restore step's parseInt could not handle.
                    SharedManager.getInstance(context).saveString("SELECTED_STAR_SIGN",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTED_STAR_SIGN",signIds);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }


            @Override
            public void selectedStrings(List<String> strings) {

                String idList = strings.toString();
                // The names go to a separate _NAME key; onClick reads this one, and the index key
                // is used only to restore the spinner.
                starSign = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTED_STAR_SIGN_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTED_STAR_SIGN_NAME",starSign);
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern for the interested-in list, but its selectedStrings only
     * logs. SELECTEDINTRESTED, holding indices, is therefore the only key it saves and the value
     * onClick sends.
     */
    public void setIntrestedSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_intrested);
        List<String> listStarr = ListsUtility.getIntrestedIn();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDINTRESTED",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                // strIntrested holds the joined indices here, not item names as in the other
                // spinners.
                strIntrested = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTED",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTED",strIntrested);
                }

                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {
                for(int i=0; i <strings.size();i++){
                    Log.e("selcted",""+String.valueOf(strings.get(i)));
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern, saving indices under SELECTEDINTRESTEDMEETING and names
     * under SELECTEDINTRESTEDMEETING_NAME, which onClick reads.
     */
    public void setIntrestedMeetingSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_intrested_meeting);
        List<String> listStarr = ListsUtility.getIntrestedMeeting();

        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDINTRESTEDMEETING",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }

        }

        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String meetingIds = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTEDMEETING",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTEDMEETING",meetingIds);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {
                String idList = strings.toString();
                strIntrestedMeeting = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTEDMEETING_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDINTRESTEDMEETING_NAME",strIntrestedMeeting);
                }

            }
        });
    }

    /**
     * Follows the setStarSpinner pattern for eye colour, with SELECTEDEYES for indices and
     * SELECTEDEYES_NAME for the names onClick sends.
     */
    public void setEyesSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_eyes);
        List<String> listStarr = ListsUtility.getEyes();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDEYES",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String eyes = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDEYES",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDEYES",eyes);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {
                String idList = strings.toString();
                strEyes = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDEYES_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDEYES_NAME",
                            strEyes);
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern, with SELECTEDSEXUALITY for indices and
     * SELECTEDSEXUALITY_NAME for the names onClick sends.
     */
    public void setSexualitySpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_sexuality);
        List<String> listStarr = ListsUtility.getSexuality();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDSEXUALITY",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String sexuality = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDSEXUALITY",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDSEXUALITY",sexuality);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {
                String idList = strings.toString();
                strSexuality = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDSEXUALITY_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDSEXUALITY_NAME",
                            strSexuality);
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern, with SELECTEDFITNESS for indices and
     * SELECTEDFITNESS_NAME for the names onClick sends.
     */
    public void setFitnessSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_fitness);
        List<String> listStarr = ListsUtility.getFitness();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDFITNESS",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String fitness= idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDFITNESS",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDFITNESS",fitness);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {

                String idList = strings.toString();
                strFitness = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDFITNESS_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDFITNESS_NAME",
                            strFitness);
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern, with SELECTEDSMOKE for indices and SELECTEDSMOKE_NAME
     * for the names onClick sends.
     */
    public void setSmokeSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_smoke);
        List<String> listStarr = ListsUtility.getSmokeList();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDSMOKE",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String smoke = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDSMOKE",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDSMOKE",smoke);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {

                String idList = strings.toString();
                strSmoke = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDSMOKE_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDSMOKE_NAME",
                            strSmoke);
                }
            }
        });
    }

    /**
     * Follows the setStarSpinner pattern, with SELECTEDDRINK for indices and SELECTEDDRINK_NAME
     * for the names onClick sends.
     */
    public void setDrinkSpinner() {
        //find the spinner
        final MultiSelectionSpinner s = (MultiSelectionSpinner)
                findViewById(R.id.spin_drink);
        List<String> listStarr = ListsUtility.getSmokeList();


        String[] strArr = new String[listStarr.size()];
        strArr = listStarr.toArray(strArr);
        s.setItems(strArr);
        String selectedString = SharedManager.getInstance(context).getString("SELECTEDDRINK",null);
        s.setSelection(new int[]{});
        if(selectedString!=null){
            String[] strArrSplitted = selectedString.split(",");
            int[] intArr=new int[strArrSplitted.length];
            if(intArr.length>0){
                for(int i=0;i<strArrSplitted.length;i++){
                    intArr[i]= Integer.parseInt(strArrSplitted[i]);
                }
                s.setSelection(intArr);
            }
        }
        s.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
            @Override
            public void selectedIndices(List<Integer> indices) {
                String idList = indices.toString();
                String drink = idList.substring(1, idList.length() - 1).replace(", ",",");
                if(indices.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDDRINK",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDDRINK",drink);
                }
                for(int i=0; i <indices.size();i++){
                    Log.e("selcted",""+String.valueOf(indices.get(i)));
                }
            }

            @Override
            public void selectedStrings(List<String> strings) {

                String idList = strings.toString();
                strDrink = (idList.substring(1, idList.length() - 1).replace(", ",","));
                if(strings.size()==0){
                    SharedManager.getInstance(context).saveString("SELECTEDDRINK_NAME",null);
                }else {
                    SharedManager.getInstance(context).saveString("SELECTEDDRINK_NAME",
                            strDrink);
                }
            }
        });
    }


    /**
     * Keeps lblRange in step with the distance slider; progress 0 is shown as 1, so the label, and
     * the range onClick reads from it, never drops below 1.
     */
    private class SeekRangeChange implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            Log.e("progres", "" + progress);
            // progressBar is always one above progress, so it is one more than the label except at
            // progress 0, where both are 1.
            progressBar = progress + 1;

            // Progress 0 shows 1, while any other value shows as is; for example, 30 shows 30.
            if (progress == 0) {
                lblRange.setText(context.getResources().getString(R.string.in_range_of)
                        +" "+(progress+1)+" "+"Km(s)");

            }         else
            {
                lblRange.setText(context.getResources().getString(R.string.in_range_of)
                        +" "+(progress)+" "+"Km(s)");
            }
        }

        /**
         * Touch start and stop need no handling, but the interface requires both methods.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
