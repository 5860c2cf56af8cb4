/*
 * Lets a user view and edit a profile form with six photo slots, text fields, spinners, a
 * date-of-birth picker and a city search. onCreate starts a profile fetch, loads the option lists,
 * binds the views, seeds today's date and attaches adapters. When the fetch reports a profile, a
 * clone is stored in modaluser and setUserData copies it into the form. Tapping a photo slot
 * records its number in selectedImage and opens an image chooser; onActivityResult decodes and
 * rotates the returned picture, and selectImage hands it to a crop dialog whose result fills the
 * matching bitmapArray slot. Saving is delegated to the click listener on llRegister, which is
 * given the form's views.
 */
package com.calvavel.carmadate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.asynctask.AsyncGetUserProfile;
import com.calvavel.carmadate.dialog.SearchDialog;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.listeners.ListenerSpinnerItemSelected;
import com.calvavel.carmadate.listeners.ListenerSuccessfullyCropped;
import com.calvavel.carmadate.listeners.ListenerUpdateprofile;
import com.calvavel.carmadate.listeners.OnLocationSelect;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.LocationHelper;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.utility.Validator;
import com.calvavel.carmadate.views.CroppedView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click handler for its own photo slots and choice text views, and onClick routes
 * each tap by view id.
 */
public class EditProfileActivity extends BaseActivity implements OnClickListener {

	/**
	 * Once profile data arrives, email and user name can no longer be edited from the keyboard.
	 * Mobile, bio and car number stay editable.
	 */
	private EditText edtUsrName, edtEmail, edtMobile, edtShortBio, edtCarNumber;

	private RadioGroup radioGrpGender;

	/**
	 * Each txt view shows a spinner's current choice and opens that spinner when tapped. Label
	 * views go to the text watchers and spinner listeners, and error views go to the save
	 * listener.
	 */
	private TextView txtDateofBirth, txtCode, txtEyes, txtMarital, txtStarSign,
			txtOccupation, txtFitness, txtIntrested, lblCity, txtSmoke,
			txtDrink, txtSexuality, txtEducation, lblSmoke, lblDrink,
			txtHeightFeet, lblHeight, lblFitnes, lblIntrested, lblSexuality,
			lblMarital, lblEyes, lblEducation, lblMobile,lblOccupation,
			errorEmail, lblUsername, lblEmail, lblDob, errorCity, errorDob,
			errorUser, errorMobile, txtIntrestedMeeting, lblStarSign,
			lblIntrestedMeeting, txtShortBio, txtCarNumber;

	/**
	 * Filled through SearchDialog when tapped rather than by typing, though it still gets a text
	 * watcher like the editable fields.
	 */
	private TextView edtCity;

	/**
	 * Holds the number, 1 to 6, of the photo slot tapped last, and starts at 0. selectImage uses
	 * it to pick the target view and bitmapArray index; any other value makes selectImage do
	 * nothing.
	 */
	private int selectedImage;

	private Spinner spinCode, spinMarital, spinEyes, spinEducation, spinFitness,
			spinIntrested, spinSexuality, spinHeightFeet, spinSmoke, spinDrink,spinOccupation,
			spinIntrestedMeeting, spinStarSign;

	private ImageView img1, img2, img3, img4, img5, img6;

	private LinearLayout llRegister;

	/**
	 * Request id passed to showDialog. onCreateDialog ignores the id, so every managed dialog this
	 * activity opens is the date picker.
	 */
	private int DATE_DIALOG_ID_DOB = 101;

	private String TAG = "EditProfileActivity";

	/**
	 * Clone of the fetched profile. It is null until the fetch callback runs, and stays null if
	 * cloning fails. setUserData and the slot-one branch of onClick both check it for null.
	 */
	private ModalUserProfile modaluser;

	/**
	 * Date the picker opens on. The month is zero-based as in Calendar, so July is 6. Seeded with
	 * today by initCalender, then overwritten by the profile's date of birth or by a picked date.
	 */
	private int mYear, mMonth, mDay;

	/**
	 * Read from the launching intent before findViews runs, because the save listener is built in
	 * findViews with whatever value this field holds at that moment.
	 */
	private ResultReceiver receiver;

	private String FacebookId = null;

	/**
	 * Six slots, where the index is the photo number minus one. Each slot stays null until a crop
	 * for it succeeds, and the list is exposed through getBitmapArrayList.
	 */
	public ArrayList<Bitmap> bitmapArray = new ArrayList<>();

	ArrayAdapter<String> adapterCode, adapterEducation, adapterFitness,
			adapterIntrested, adapterEyes, adapterOccupation;

	ArrayAdapter<String> adapterMarital, adapterSmoke, adapterDrink,
			adapterSexuality;

	ArrayAdapter<String> adapterHeightFeet, adapterHeightInch,
			adapterIntrestedMeeting, adapterStarSign;

	/**
	 * Each of these lists is replaced in onCreate by a list from ListsUtility before setAdapter
	 * wraps it in an adapter.
	 */
	List<String> spinnerCodeList = new ArrayList<>();

	List<String> spinnerMaritalList = new ArrayList<>();

	List<String> spinnerIntrestedList = new ArrayList<>();

	List<String> spinnerEyesList = new ArrayList<>();

	List<String> spinnerSexualityList = new ArrayList<>();

	List<String> spinnerFitnessList = new ArrayList<>();

	List<String> spinnerFeetList = new ArrayList<>();

	List<String> spinnerInchList = new ArrayList<>();

	List<String> spinnerSmokeList = new ArrayList<>();

	List<String> spinnerDrinkList = new ArrayList<>();

	List<String> spinnerEducationList = new ArrayList<>();

	List<String> spinnerIntrestedMeetingList = new ArrayList<>();

    List<String> spinnerStarSignList = new ArrayList<String>();

	List<String> spinnerOccupationList = new ArrayList<>();

	LocationHelper locationHelper;

	LocationHelper.LocationResult locationResult;

    /**
     * Coordinates of the chosen city, set from the profile and again from SearchDialog. Being
     * static, they are shared by every instance of this activity and outlive any single one.
     */
    public static String latitudeCity, longitudeCity;

    /**
     * Builds the screen in a fixed order: start the profile fetch, read the receiver, load the
     * option lists, then find views and attach adapters. setAdapter needs both the spinners from
     * findViews and the filled lists.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws. Here it removes
		// the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// one empty slot per profile photo, filled once an image is cropped
		for (int i = 0; i < 6; i++) {
			bitmapArray.add(null);
		}

		setContentView(R.layout.activity_editprofile);

		Utils.setTitleColor(this);

		// Only the single-profile callback does any work; the list callback is left empty.
		new AsyncGetUserProfile(this, "1", "", true,
				new ListenerGetUserProfileSuccess() {

					@Override
					public void onuserProfileListSuccess(
							List<ModalUserProfile> listmodal) {
					}

					@Override
					public void onuserProfileSuccess(ModalUserProfile modal) {
						try {
							// Keeps a separate copy of the profile for the form. If clone throws,
							// modaluser keeps its previous value (null on first load) and
							// setUserData returns early.
							modaluser = modal.clone();
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
						// setUserData writes into views and reads adapterCode, so it relies on
						// findViews and setAdapter having already run.
						setUserData();
					}
				}).execute();

        receiver = getIntent().getParcelableExtra("ABC");

		Log.e("modal", modaluser + "hgk");

		// Each assignment replaces the field's list object, so the adapters built later in
		// setAdapter wrap these returned lists rather than the initial empty ones.
		spinnerCodeList = ListsUtility.getCountryCodes();

		spinnerEyesList = ListsUtility.getEyes();

		spinnerFitnessList = ListsUtility.getFitness();

		spinnerIntrestedList = ListsUtility.getIntrestedIn();

		spinnerMaritalList = ListsUtility.getMaritalStatus();

		spinnerSexualityList = ListsUtility.getSexuality();

		spinnerFeetList = ListsUtility.getFeet();

		spinnerInchList = ListsUtility.getInch();

		spinnerSmokeList = ListsUtility.getSmokeList();

		// The drink spinner uses the same source list as the smoke spinner. setUserData also
		// matches the stored drink value against getSmokeList.
		spinnerDrinkList = ListsUtility.getSmokeList();

		spinnerEducationList = ListsUtility.getEducationList();

		spinnerIntrestedMeetingList = ListsUtility.getIntrestedMeeting();

		spinnerStarSignList = ListsUtility.getStarSign();

		spinnerOccupationList = ListsUtility.getOccupation();

		findViews();
		initDrawer();
		// initCalender overwrites mYear, mMonth and mDay with today. A date of birth from
		// setUserData therefore survives only if setUserData runs after this call.
		initCalender();
		setAdapter();
	}

	/**
	 * Copies modaluser into every form field, and returns at once when no profile is held. It
	 * calls into views and adapterCode, so findViews and setAdapter must have run first.
	 */
	private void setUserData() {

        if (modaluser == null) {
            return;
        }

		edtEmail.setText(modaluser.getName());
		String strDOB = Utils.setText(modaluser.getDob());

        // Seeds the static city coordinates from the profile. SearchDialog overwrites them when a
        // new city is picked.
        latitudeCity = modaluser.getLatCity();
        longitudeCity = modaluser.getLngCity();

		// Expects year-month-day separated by "-". For "1990-07-15" this gives mYear 1990, mMonth
		// 6 and mDay 15; the month is shifted down because picker months start at zero. An empty
		// string leaves the three fields unchanged.
		if (!"".equals(strDOB)) {
			String[] arrDOB = strDOB.split("-");
			mYear = Integer.parseInt(arrDOB[0]);
			mMonth = Integer.parseInt(arrDOB[1]) - 1;
			mDay = Integer.parseInt(arrDOB[2]);
		}

		// Slot one is loaded only when its file name is neither the text "null" nor the default
		// picture name. Slots two to six are requested whatever their stored value.
		if (!modaluser.getUrlImage1().equals("null")
				&& !modaluser.getUrlImage1().equals(
						"carmadate-default-user-pic.jpg")) {
			// Picasso fetches the image from BASE_URL_IMAGES plus the stored file name and sets it
			// on the view when it arrives. Both callbacks do nothing, so a failed load leaves the
			// view as it was.
			Picasso.with(this)
					.load(ServerUtils.BASE_URL_IMAGES
							+ modaluser.getUrlImage1()).into(img1,
							new Callback() {

								@Override
								public void onSuccess() {
								}

								@Override
								public void onError() {
								}
							});
		}

		Picasso.with(this)
				.load(ServerUtils.BASE_URL_IMAGES + modaluser.getUrlImage2())
				.into(img2, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
					}
				});

		Picasso.with(this)
				.load(ServerUtils.BASE_URL_IMAGES + modaluser.getUrlImage3())
				.into(img3, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
					}
				});

		Picasso.with(this)
				.load(ServerUtils.BASE_URL_IMAGES + modaluser.getUrlImage4())
				.into(img4, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
					}
				});

		Picasso.with(this)
				.load(ServerUtils.BASE_URL_IMAGES + modaluser.getUrlImage5())
				.into(img5, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
					}
				});

		Picasso.with(this)
				.load(ServerUtils.BASE_URL_IMAGES + modaluser.getUrlImage6())
				.into(img6, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
					}
				});

		txtDateofBirth.setText(Utils.setText(modaluser.getDob()));
		edtEmail.setText(Utils.setText(modaluser.getEmail()));
		// Removing the key listener stops keyboard editing while the text stays visible. The same
		// is done for the user name below.
		edtEmail.setKeyListener(null);

		edtUsrName.setText(Utils.setText(modaluser.getName()));
		edtUsrName.setKeyListener(null);

		edtCity.setText(Utils.setText(modaluser.getLocation()));
		edtCarNumber.setText(Utils.setText(modaluser.getCarNumber()));
		edtShortBio.setText(Utils.setText(modaluser.getAboutMe()));

		// A stored mobile longer than five characters is treated as a real number, and its country
		// code is looked up as "+" plus the code, so "44" becomes "+44". If the code is missing
		// from the adapter, or the number is shorter, index 32 is selected, the same default
		// setAdapter uses.
		if (modaluser.getMobile().length() > 5) {
			edtMobile.setText(Utils.setText(modaluser.getMobile()));

			int pos = adapterCode.getPosition("+" + modaluser.getCountryCode());
			if (pos == -1) {
				spinCode.setSelection(32);
			} else {
				spinCode.setSelection(pos);
			}

		} else {
			edtMobile.setText(modaluser.getMobile());

			spinCode.setSelection(32);
		}

		// Occupation, marital status, interest and height are stored as numbers starting at 1, so
		// a value of 3 selects index 2. Zero or less leaves the spinner on its current entry.
		int pos = modaluser.getOccupation();
		if (pos > 0) {
			spinOccupation.setSelection(pos - 1);
		}

		pos = modaluser.getMaritalStatus();
		if (pos > 0) {
			spinMarital.setSelection(pos - 1);
		}

		pos = modaluser.getIntrestedIn();
		if (pos > 0) {
			spinIntrested.setSelection(pos - 1);
		}

		// Only "M" and "F" check a radio button; any other value leaves the group as it was.
		if (modaluser.getGender().equals("M")) {
			radioGrpGender.check(R.id.radio_male);
		} else if (modaluser.getGender().equals("F")) {
			radioGrpGender.check(R.id.radio_female);
		}

		pos = modaluser.getHeight();
		if (pos > 0) {
			spinHeightFeet.setSelection(pos - 1);
		}

		// Text-valued fields set both the shown text and the spinner. The spinner index is found
		// by matching the stored text against a fresh list from ListsUtility.
		txtSmoke.setText(Utils.setText(modaluser.getSmoking()));
		spinSmoke.setSelection(ListsUtility.getSmokeList().indexOf(
				Utils.setText(modaluser.getSmoking())));

		txtEducation.setText(Utils.setText(modaluser.getEducation()));
		spinEducation.setSelection(ListsUtility.getEducationList().indexOf(
				Utils.setText(modaluser.getEducation())));

		txtDrink.setText(Utils.setText(modaluser.getDrink()));
		spinDrink.setSelection(ListsUtility.getSmokeList().indexOf(
				Utils.setText(modaluser.getDrink())));

		txtSexuality.setText(Utils.setText(modaluser.getSexuality()));
		spinSexuality.setSelection(ListsUtility.getSexuality().indexOf(
				Utils.setText(modaluser.getSexuality())));

		txtIntrestedMeeting
				.setText(Utils.setText(modaluser.getIntrestedMeeting()));

		txtStarSign.setText(Utils.setText(modaluser.getStarSign()));
		spinIntrestedMeeting.setSelection(ListsUtility
				.getIntrestedMeeting().indexOf(
						Utils.setText(modaluser.getIntrestedMeeting())));
		spinStarSign.setSelection(ListsUtility.getStarSign().indexOf(
				Utils.setText(modaluser.getStarSign())));

		txtEyes.setText(Utils.setText(modaluser.getEye()));
		spinEyes.setSelection(ListsUtility.getEyes().indexOf(
				Utils.setText(modaluser.getEye())));

		txtFitness.setText(Utils.setText(modaluser.getFitness()));
		spinFitness.setSelection(ListsUtility.getFitness().indexOf(
				Utils.setText(modaluser.getFitness())));
	}

	private void initDrawer() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Seeds the picker date with today's date from the device calendar.
	 */
	private void initCalender() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Binds every view, sizes the six photo slots, and wires click and text listeners. It then
	 * builds the save listener from the views found here, so every view passed to that listener
	 * must be assigned earlier in this method.
	 */
	private void findViews() {

		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		img6 = (ImageView) findViewById(R.id.img6);

		// Each slot's height is one third of the first value from Utils.getScreenSpec, minus the
		// height_fourty dimension in pixels. With a value of 1080 and a 40-pixel dimension, that
		// is 360 - 40 = 320.
		img1.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));
		img2.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));
		img3.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));
		img4.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));
		img5.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));
		img6.getLayoutParams().height = (int) (Utils.getScreenSpec(this)[0] / 3 - getResources()
		 .getDimension(R.dimen.height_fourty));

		// All six slots route to onClick, where the fill order is enforced.
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		img5.setOnClickListener(this);
		img6.setOnClickListener(this);

		radioGrpGender = (RadioGroup) findViewById(R.id.radio_grp_gender);

		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtMobile = (EditText) findViewById(R.id.edt_mobile);
		edtCity = (TextView) findViewById(R.id.edt_city);
		edtUsrName = (EditText) findViewById(R.id.edt_username);

		txtDateofBirth = (TextView) findViewById(R.id.txt_dob);
		txtDateofBirth.setOnClickListener(this);

		llRegister = (LinearLayout) findViewById(R.id.ll_register);
		spinCode = (Spinner) findViewById(R.id.spin_code);
		txtCode = (TextView) findViewById(R.id.txt_code);
		lblEmail = (TextView) findViewById(R.id.lbl_email);
		errorEmail = (TextView) findViewById(R.id.error_email);
		lblMobile = (TextView) findViewById(R.id.lbl_mobile);
		lblUsername = (TextView) findViewById(R.id.lbl_usrname);
		lblDob = (TextView) findViewById(R.id.lbl_dob);
		lblCity = (TextView) findViewById(R.id.lbl_city);
		errorCity = (TextView) findViewById(R.id.error_city);
		errorDob = (TextView) findViewById(R.id.error_dob);
		errorUser = (TextView) findViewById(R.id.error_user);
		errorMobile = (TextView) findViewById(R.id.error_mobile);

		edtShortBio = (EditText) findViewById(R.id.edt_about);
		txtShortBio = (TextView) findViewById(R.id.lbl_about);
		// Each EditTextWatcher is given the label view that belongs to its field.
		edtShortBio.addTextChangedListener(new EditTextWatcher(txtShortBio));

		edtCity.addTextChangedListener(new EditTextWatcher(lblCity));
		edtEmail.addTextChangedListener(new EditTextWatcher(lblEmail));
		edtMobile.addTextChangedListener(new EditTextWatcher(lblMobile));
		edtUsrName.addTextChangedListener(new EditTextWatcher(lblUsername));
		txtDateofBirth.addTextChangedListener(new EditTextWatcher(lblDob));

		txtMarital = (TextView) findViewById(R.id.txt_marital);
		spinMarital = (Spinner) findViewById(R.id.spin_marital);

		txtEyes = (TextView) findViewById(R.id.txt_eyes);
		spinEyes = (Spinner) findViewById(R.id.spin_eyes);

		lblStarSign = (TextView) findViewById(R.id.lbl_star_sign);
		lblIntrestedMeeting = (TextView) findViewById(R.id.lbl_intrested_meeting);
		txtStarSign = (TextView) findViewById(R.id.txt_start_sign);
		txtIntrestedMeeting = (TextView) findViewById(R.id.txt_intrested_meeting);

		spinIntrestedMeeting = (Spinner) findViewById(R.id.spin_intrested_metting);
		spinStarSign = (Spinner) findViewById(R.id.spin_star_sign);

		txtFitness = (TextView) findViewById(R.id.txt_fitness);
		spinFitness = (Spinner) findViewById(R.id.spin_fitness);

		spinDrink = (Spinner) findViewById(R.id.spin_drink);
		spinSmoke = (Spinner) findViewById(R.id.spin_smoke);
		spinOccupation = (Spinner) findViewById(R.id.spin_occupation);

		txtIntrested = (TextView) findViewById(R.id.txt_intrested);
		spinIntrested = (Spinner) findViewById(R.id.spin_intrested);

		txtSexuality = (TextView) findViewById(R.id.txt_sexuality);
		spinSexuality = (Spinner) findViewById(R.id.spin_sexuality);

		lblMarital = (TextView) findViewById(R.id.lbl_marital);

		lblEyes = (TextView) findViewById(R.id.lbl_eyes);

		lblEducation = (TextView) findViewById(R.id.lbl_education);
		txtEducation = (TextView) findViewById(R.id.txt_education);
		spinEducation = (Spinner) findViewById(R.id.spin_education);

		lblFitnes = (TextView) findViewById(R.id.lbl_fitness);

		lblIntrested = (TextView) findViewById(R.id.lbl_intrested);
		lblSexuality = (TextView) findViewById(R.id.lbl_sexuality);

		txtHeightFeet = (TextView) findViewById(R.id.txt_height_feet);
		spinHeightFeet = (Spinner) findViewById(R.id.spin_height_feet);

		lblHeight = (TextView) findViewById(R.id.lbl_height);
		lblSmoke = (TextView) findViewById(R.id.lbl_smoke);
		lblDrink = (TextView) findViewById(R.id.lbl_drink);

		txtSmoke = (TextView) findViewById(R.id.txt_smoke);
		txtDrink = (TextView) findViewById(R.id.txt_drink);
		txtOccupation = (TextView) findViewById(R.id.txt_occupation);
		lblOccupation = (TextView) findViewById(R.id.lbl_occupation);

		txtEducation = (TextView) findViewById(R.id.txt_education);
		txtCarNumber = (TextView)findViewById(R.id.lbl_car_number);
		edtCarNumber = (EditText)findViewById(R.id.edt_car_number);

        // The AllCaps filter turns typed letters into capitals before they reach the field.
        edtCarNumber.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		edtCarNumber.addTextChangedListener(new EditTextWatcher(txtCarNumber));

		// Tapping any of these text views opens its matching spinner through onClick.
		txtEyes.setOnClickListener(this);
		txtFitness.setOnClickListener(this);
		txtIntrested.setOnClickListener(this);
		txtMarital.setOnClickListener(this);
		txtSexuality.setOnClickListener(this);
		txtIntrestedMeeting.setOnClickListener(this);
		txtStarSign.setOnClickListener(this);
		txtOccupation.setOnClickListener(this);

		txtHeightFeet.setOnClickListener(this);

		txtSmoke.setOnClickListener(this);
		txtDrink.setOnClickListener(this);

		txtEducation.setOnClickListener(this);

        // The city field opens SearchDialog. When a place is chosen, its coordinates are stored in
        // latitudeCity and longitudeCity, and the keyboard is toggled and then hidden.
        edtCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDialog searchDialog = new SearchDialog(
                        EditProfileActivity.this, edtCity, new OnLocationSelect() {

                    @Override
                    public void onLocationSelect(String lat, String longi) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        latitudeCity = lat;
                        longitudeCity = longi;
                        Utils.hideSoftKeyboard(EditProfileActivity.this);
                    }
                });
                searchDialog.show();
            }
        });

		// Saving runs in ListenerUpdateprofile, which receives the fields, error labels, photo
		// views and receiver. It gets receiver's value as it stands now, which is why onCreate
		// reads the intent before calling findViews.
		llRegister.setOnClickListener(new ListenerUpdateprofile(this, edtEmail,
				edtMobile, edtUsrName, txtDateofBirth, edtCity,
				radioGrpGender, txtCode, errorEmail, errorMobile, errorUser,
				errorDob, errorCity, txtSmoke, txtDrink, txtEducation,
				txtMarital, txtIntrested, txtEyes, txtSexuality, txtFitness,
				spinHeightFeet, img1, img2, img3, img4, img5, img6, receiver,
				edtCarNumber, txtIntrestedMeeting, txtStarSign, edtShortBio, txtOccupation));
	}

	/**
	 * Creates the date picker for any dialog id. It opens on mYear, mMonth and mDay and is capped
	 * at the current time, so no future date can be chosen. Managed dialogs are created once and
	 * then reused.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				mDateSetListener, mYear, mMonth, mDay);
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		return datePickerDialog;
	}

	/**
	 * Runs before every showing of the cached dialog, so the picker reopens on the latest stored
	 * date rather than the date it was created with.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	}

	/**
	 * Stores the picked date, then calls updateDisplay. The stored date is kept even when
	 * updateDisplay rejects it.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDisplay();
		}
	};

	/**
	 * Writes the formatted date into the field only when Validator.isEighteenPlus accepts it. The
	 * validator also receives the field, the min_age message and errorDob.
	 */
	private void updateDisplay() {
		if (Validator
				.isEighteenPlus(this, txtDateofBirth, getResources().getString(
						R.string.min_age), errorDob, mYear, mMonth, mDay)) {
			txtDateofBirth.setText(Utils.formatDate(mYear, mMonth, mDay));
		}
	}

	/**
	 * Dispatches taps by view id; unknown ids fall to the default branch and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			// For slot one, the third argument to Utils.selectImage is true when no profile is
			// held or its first image is the text "null" or the default picture name, and false
			// otherwise.
			case R.id.img1 :
                selectedImage = 1;
                boolean isDelete = false;
                if (modaluser == null || modaluser.getUrlImage1().equals("null")
                        || modaluser.getUrlImage1().equals("carmadate-default-user-pic.jpg"))
                    isDelete = true;

				Utils.selectImage(this, img1, isDelete);

				break;

			case R.id.img2 :

				// Slots two to six open the chooser only when the previous slot's view already
				// holds a drawable, so photos are filled in order. Otherwise a toast is shown and
				// selectedImage keeps its old value.
				if (img1.getDrawable() != null) {
					selectedImage = 2;
					Utils.selectImage(this, img2, false);
				} else {
					Utils.showToast(this, "select image in previous");
				}

				break;

			case R.id.img3 :

				if (img2.getDrawable() != null) {
					selectedImage = 3;
					Utils.selectImage(this, img3, false);
				} else {
					Utils.showToast(this, "select image in previous");
				}

				break;

			case R.id.img4 :

				if (img3.getDrawable() != null) {
					selectedImage = 4;
					Utils.selectImage(this, img4, false);
				} else {
					Utils.showToast(this, "select image in previous");
				}

				break;

			case R.id.img5 :

				if (img4.getDrawable() != null) {
					selectedImage = 5;
					Utils.selectImage(this, img5, false);
				} else {
					Utils.showToast(this, "select image in previous");
				}

				break;

			case R.id.img6 :

				if (img5.getDrawable() != null) {
					selectedImage = 6;
					Utils.selectImage(this, img6, false);
				} else {
					Utils.showToast(this, "select image in previous");
				}

				break;

			case R.id.txt_code :

				spinCode.performClick();

				break;

			case R.id.txt_dob :
				// Hides the keyboard, then shows the managed date dialog. onCreateDialog runs only
				// the first time; onPrepareDialog runs before every showing.
				Utils.hideSoftKeyboard(this);
				showDialog(DATE_DIALOG_ID_DOB);
				break;
			case R.id.txt_education :
				spinEducation.performClick();
				break;

			case R.id.txt_occupation :
				spinOccupation.performClick();
				break;

			case R.id.txt_marital :
				spinMarital.performClick();
				break;

			case R.id.txt_intrested_meeting :
				spinIntrestedMeeting.performClick();
				break;

			case R.id.txt_intrested :
				spinIntrested.performClick();
				break;

			case R.id.txt_eyes :
				spinEyes.performClick();
				break;

			case R.id.txt_sexuality :
				spinSexuality.performClick();
				break;

			case R.id.txt_start_sign :

				spinStarSign.performClick();
				break;

			case R.id.txt_fitness :
				spinFitness.performClick();
				break;

			case R.id.txt_height_feet :
				spinHeightFeet.performClick();
				break;
			case R.id.txt_smoke :
				spinSmoke.performClick();
				break;

			case R.id.txt_drink :
				spinDrink.performClick();
				break;
			case R.id.logo :
				Utils.selectImage(this, null, false);
				break;

			default :
				break;
		}

	}

	/**
	 * Gives each spinner an ArrayAdapter over its list, with checked rows for the drop-down. Each
	 * spinner also gets a ListenerSpinnerItemSelected that receives its text view, its label and
	 * its list.
	 */
	private void setAdapter() {

		adapterCode = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerCodeList);
		adapterCode
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinCode.setAdapter(adapterCode);
		// The country code spinner starts at index 32, the same fallback setUserData uses. Its
		// listener gets null in place of a label.
		spinCode.setSelection(32);
		spinCode.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtCode, null, spinnerCodeList));

		adapterMarital = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerMaritalList);
		adapterMarital
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinMarital.setAdapter(adapterMarital);
		spinMarital.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtMarital, lblMarital, spinnerMaritalList));

		adapterIntrested = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerIntrestedList);
		adapterIntrested
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinIntrested.setAdapter(adapterIntrested);
		spinIntrested
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtIntrested, lblIntrested, spinnerIntrestedList));

		adapterEyes = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerEyesList);
		adapterEyes
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinEyes.setAdapter(adapterEyes);
		spinEyes.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtEyes, lblEyes, spinnerEyesList));

		adapterIntrestedMeeting = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerIntrestedMeetingList);
		adapterIntrestedMeeting
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinIntrestedMeeting.setAdapter(adapterIntrestedMeeting);
		spinIntrestedMeeting
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtIntrestedMeeting, lblIntrestedMeeting,
						spinnerIntrestedMeetingList));

		adapterStarSign = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerStarSignList);
		adapterStarSign
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinStarSign.setAdapter(adapterStarSign);
		spinStarSign
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtStarSign, lblStarSign, spinnerStarSignList));

		adapterSmoke = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerSmokeList);
		adapterSmoke.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinSmoke.setAdapter(adapterSmoke);
		spinSmoke.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtSmoke, lblSmoke, spinnerSmokeList));

		adapterDrink = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerDrinkList);
		adapterDrink
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinDrink.setAdapter(adapterDrink);
		spinDrink.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtDrink, lblDrink, spinnerDrinkList));

		adapterEducation = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerEducationList);
		adapterEducation
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinEducation.setAdapter(adapterEducation);
		spinEducation
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtEducation, lblEducation, spinnerEducationList));

		adapterFitness = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerFitnessList);
		adapterFitness
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinFitness.setAdapter(adapterFitness);
		spinFitness.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtFitness, lblFitnes, spinnerFitnessList));

		adapterOccupation = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerOccupationList);
		adapterOccupation
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinOccupation.setAdapter(adapterOccupation);
		spinOccupation.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
				txtOccupation, lblOccupation, spinnerOccupationList));

		adapterSexuality = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerSexualityList);
		adapterSexuality
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinSexuality.setAdapter(adapterSexuality);
		spinSexuality
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtSexuality, lblSexuality, spinnerSexualityList));

		adapterHeightFeet = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerFeetList);
		adapterHeightFeet
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinHeightFeet.setAdapter(adapterHeightFeet);
		spinHeightFeet
				.setOnItemSelectedListener(new ListenerSpinnerItemSelected(
						txtHeightFeet, lblHeight, spinnerFeetList));

		adapterHeightInch = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, spinnerInchList);
		adapterHeightInch
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
	}

	/**
	 * Acts only on RESULT_OK; cancelled or failed results do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			// Clears the application-wide wasInBackground flag on every successful result, whether
			// it came from the camera or the gallery.
			AppStatusApplication.wasInBackground = false;

			// 102: photo taken with the camera into Utils.mImageUri
			if (requestCode == Utils.REQUEST_CAMERA) {
				try {
					Uri imgUri = Utils.mImageUri;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 decodes at half width and half height, a quarter of the
					// pixels, so a 4000 by 3000 photo comes out 2000 by 1500.
					options.inSampleSize = 2;
					InputStream in = getContentResolver().openInputStream(imgUri);
					Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					Matrix matrix = new Matrix();
					String path = Utils.getRealPathFromURI(this, imgUri);
					// Concatenating "" turns a null path into the text "null" before it is passed
					// on. The angle from Utils.getImageOrientation is then applied as a rotation.
					matrix.postRotate(Utils.getImageOrientation(path + ""));
					// createBitmap with the matrix returns a new, filtered, rotated bitmap. At 90
					// degrees, a 2000 by 1500 bitmap becomes 1500 by 2000.
					Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					selectImage(rotatedBitmap);

				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
					// reach the toast.
					e.printStackTrace();
					Utils.showToast(this, "Some problem occur try again");
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(this, "Some problem occur try again");
				}
			}

			// 101: image picked from the gallery
			if (requestCode == Utils.REQUEST_GALLERY) {

				// A null intent is ignored, because the picked image's Uri comes from
				// intent.getData.
				if (intent != null) {

					Uri imageUri = intent.getData();

					try {

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						InputStream in = getContentResolver().openInputStream(imageUri);
						Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
						in.close();
						Matrix matrix = new Matrix();
						String path = Utils.getRealPathFromURI(this, imageUri);
						matrix.postRotate(Utils.getImageOrientation(path + ""));
						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0,
								0, bitmap.getWidth(), bitmap.getHeight(),
								matrix, true);
						selectImage(rotatedBitmap);

					} catch (OutOfMemoryError e) {
						Utils.showToast(this, "Some problem occur try again");
					} catch (FileNotFoundException e) {
						Utils.showToast(this, "Some problem occur try again");
					} catch (Exception e) {
						// Other exceptions on the gallery path print a stack trace but show no
						// toast, unlike on the camera path.
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Opens a CroppedView on the given bitmap for the slot in selectedImage. Slot n uses view img
	 * n and bitmapArray index n - 1, and that index is set only when the crop listener fires. Any
	 * value outside 1 to 6 does nothing.
	 */
	public void selectImage(Bitmap rotatedBitmap) {

		switch (selectedImage) {
			case 1 :

				CroppedView croped = new CroppedView(this, rotatedBitmap, img1,
						new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(0, bmp);
							}
						});
				croped.show();
				break;

			case 2 :
				CroppedView croped1 = new CroppedView(this, rotatedBitmap,
						img2, new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(1, bmp);
							}
						});
				croped1.show();
				break;

			case 3 :
				CroppedView croped2 = new CroppedView(this, rotatedBitmap,
						img3, new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(2, bmp);
							}
						});
				croped2.show();
				break;

			case 4 :
				CroppedView croped3 = new CroppedView(this, rotatedBitmap,
						img4, new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(3, bmp);
							}
						});
				croped3.show();
				break;

			case 5 :
				CroppedView croped4 = new CroppedView(this, rotatedBitmap,
						img5, new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(4, bmp);
							}
						});
				croped4.show();
				break;

			case 6 :
				CroppedView croped5 = new CroppedView(this, rotatedBitmap,
						img6, new ListenerSuccessfullyCropped() {

							@Override
							public void onSuccessfullyCropped(Bitmap bmp) {
								bitmapArray.set(5, bmp);
							}
						});
				croped5.show();
				break;

			default :
				break;
		}
	}

	/**
	 * Returns the field itself, not a copy, so changes made through the result reach this
	 * activity's photo slots.
	 */
	public List<Bitmap> getBitmapArrayList() {
		return bitmapArray;
	}
}
