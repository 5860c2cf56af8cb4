/*
 * Checks the profile edit form and, once every required field passes, packs the form into a
 * ModalUserProfile and starts AsyncUpdateProfile when a network is available. The checks are
 * nested in a fixed order, and the first one that fails ends the click without sending anything.
 * The context must be an EditProfileActivity, because its bitmap list is fetched through a cast
 * and changed in place. City coordinates come from static fields on that activity, so they must
 * already be set when the button is clicked.
 */
package com.calvavel.carmadate.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvavel.carmadate.EditProfileActivity;
import com.calvavel.carmadate.R;
import com.calvavel.carmadate.asynctask.AsyncUpdateProfile;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.utility.Validator;

import java.util.List;

public class ListenerUpdateprofile implements View.OnClickListener {

    private Context context;
    private TextView errEmail, errMobile, errLoc, txtDrink, edtEducation, txtCode,
            errUser, errDOB, txtSmoke, txtMarital, txtIntrested, txtEyes, txtSexuality, txtFitness, txtOccupation;
    private Spinner spinHeightFeet;
    private ResultReceiver listener;
    private EditText edtEmail, edtMobile, edtUserName, edtCarNumber;
    private TextView txtDOB;
    private RadioGroup radioGrpGender;
    private ImageView imgProfile1, imgProfile2, imgProfile3, imgProfile4, imgProfile5, imgProfile6;

    private TextView txtStarSign, txtIntrestedMeeting;


    private EditText edtShortBio;
    private TextView edtCity;

    /**
     * Arguments are positional and their order differs from the field order, so callers must match
     * it exactly. For example, errMail is stored as errEmail, and txtIntrestedMeeting comes before
     * txtStarSign.
     */
    public ListenerUpdateprofile(Context context, EditText edtEmail, EditText edtMobile, EditText edtUserName, TextView txtDOB,
                                 TextView edtCity, RadioGroup radioGrpGender, TextView txtCode, TextView errMail, TextView errMob,
                                 TextView errUser,
                                 TextView errDOB, TextView errLoc, TextView txtSmoke, TextView txtDrink, TextView edtEducation,
                                 TextView marital, TextView intrested, TextView eyes, TextView sexuality, TextView fitness, Spinner spinHeightFeet,
                                 ImageView imgProfile1, ImageView imgProfile2, ImageView imgProfile3, ImageView imgProfile4,
                                 ImageView imgProfile5, ImageView imgProfile6, ResultReceiver listener, EditText edtCarNumber,
                                 TextView txtIntrestedMeeting, TextView txtStarSign, EditText edtShortBio, TextView txtOccupation) {
        super();
        this.context = context;

        this.edtEmail = edtEmail;
        this.edtMobile = edtMobile;
        this.edtUserName = edtUserName;
        this.txtDOB = txtDOB;
        this.edtCity = edtCity;
        this.radioGrpGender = radioGrpGender;
        this.txtCode = txtCode;
        this.errDOB = errDOB;
        this.errEmail = errMail;
        this.errMobile = errMob;
        this.errLoc = errLoc;
        this.errUser = errUser;

        this.txtSmoke = txtSmoke;
        this.txtDrink = txtDrink;
        this.edtEducation = edtEducation;
        this.txtMarital = marital;
        this.txtIntrested = intrested;
        this.txtEyes = eyes;
        this.txtSexuality = sexuality;
        this.txtFitness = fitness;


        this.spinHeightFeet = spinHeightFeet;

        this.listener = listener;

        this.imgProfile1 = imgProfile1;
        this.imgProfile2 = imgProfile2;
        this.imgProfile3 = imgProfile3;
        this.imgProfile4 = imgProfile4;
        this.imgProfile5 = imgProfile5;
        this.imgProfile6 = imgProfile6;
        this.edtCarNumber = edtCarNumber;
        this.txtIntrestedMeeting = txtIntrestedMeeting;
        this.txtStarSign = txtStarSign;
        this.edtShortBio = edtShortBio;
        this.txtOccupation = txtOccupation;
    }

    @Override
    public void onClick(View v) {

        // One "cannot be blank" message is shared by all required-field checks. Only the email
        // format check uses its own message.
        String edtErrorMsg = context.getResources().getString(R.string.can_not_blank);
        // Each check gets its own error view. Later checks run only when earlier ones pass, in the
        // order email, email format, mobile, user name, date of birth, city.
        if (Validator.isValid(context, edtEmail, edtErrorMsg, errEmail)) {
            if (Validator.isValidEmail(context, edtEmail, context.getResources().getString(R.string.valid_email), errEmail)) {
                if (Validator.isValid(context, edtMobile, edtErrorMsg, errMobile)) {
                    if (Validator.isValid(context, edtUserName, edtErrorMsg, errUser)) {
                        if (Validator.isValid(context, txtDOB, edtErrorMsg, errDOB)) {
                            if (Validator.isValid(context, edtCity, edtErrorMsg, errLoc)) {

//Fetch edittexts data

                                String eMail = Utils.getText(edtEmail);
                                String uName = Utils.getString(edtUserName);
                                String shortDescription = Utils.getString(edtShortBio);
                                String mobile = Utils.getString(edtMobile);
                                // The date of birth is read straight from the view and trimmed,
                                // rather than going through a Utils helper.
                                String DOB = txtDOB.getText().toString().trim();
                                String currenLoc = Utils.getText(edtCity);
                                // Gender defaults to "M", so it stays "M" when neither radio
                                // button is checked.
                                String gender = "M";
                                int maritalInt = 0, intrestedInt = 0, occupationInt = 0;

                                String strMarital = Utils.getText(txtMarital);
                                String strIntrested = Utils.getText(txtIntrested);
                                String strOccupation = Utils.getText(txtOccupation);
                                // The spinner position is zero-based and is sent one-based. For
                                // example, the first item gives 1, and no selection
                                // (INVALID_POSITION, -1) gives 0.
                                int heightPos = spinHeightFeet.getSelectedItemPosition() + 1;

                                // Zero means not chosen. A non-empty value becomes its one-based
                                // index in the list, so the third entry gives 3. Text missing from
                                // the list gives indexOf -1, which also turns into 0.
                                if (!strMarital.equals("")) {
                                    maritalInt = ListsUtility.getMaritalStatus().indexOf(strMarital) + 1;
                                }
                                if (!strIntrested.equals("")) {
                                    intrestedInt = ListsUtility.getIntrestedIn().indexOf(strIntrested) + 1;
                                }
                                if (!strOccupation.equals("")) {
                                    occupationInt = ListsUtility.getOccupation().indexOf(strOccupation) + 1;
                                }


                                String education = Utils.getText(edtEducation);
                                String carNumber = Utils.getText(edtCarNumber);


                                if (radioGrpGender.getCheckedRadioButtonId() == R.id.radio_male) {
                                    gender = "M";
                                } else if (radioGrpGender.getCheckedRadioButtonId() == R.id.radio_female) {
                                    gender = "F";
                                }

                                // set() replaces entries, so the activity's list must already hold
                                // at least six slots.
                                List<Bitmap> listBmp = ((EditProfileActivity) context).getBitmapArrayList();
                                try {
                                    // Only slots whose ImageView holds a drawable are replaced,
                                    // and empty slots keep whatever the list already held. If any
                                    // step throws, the remaining slots are skipped and the profile
                                    // is still sent with the list as it stands.
                                    if (imgProfile1.getDrawable() != null) {
                                        listBmp.set(0, Utils.scaleImage(imgProfile1, 1000));
                                    }

                                    if (imgProfile2.getDrawable() != null) {
                                        listBmp.set(1, Utils.scaleImage(imgProfile2, 1000));

                                    }
                                    if (imgProfile3.getDrawable() != null) {
                                        listBmp.set(2, Utils.scaleImage(imgProfile3, 1000));

                                    }
                                    if (imgProfile4.getDrawable() != null) {
                                        listBmp.set(3, Utils.scaleImage(imgProfile4, 1000));

                                    }
                                    if (imgProfile5.getDrawable() != null) {
                                        listBmp.set(4, Utils.scaleImage(imgProfile5, 1000));

                                    }
                                    if (imgProfile6.getDrawable() != null) {
                                        listBmp.set(5, Utils.scaleImage(imgProfile6, 1000));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The first character of the code text is dropped, so "+44"
                                // becomes "44". The text must hold at least one character, or
                                // substring throws.
                                String country_dialCode = txtCode.getText().toString().substring(1);

                                // The constructor is positional. An empty string is passed in the
                                // slot after the bitmap list, and latitude and longitude are read
                                // from EditProfileActivity's static fields at click time.
                                ModalUserProfile modalUser = new ModalUserProfile(uName, eMail, mobile, currenLoc, DOB,
                                        maritalInt, intrestedInt, heightPos,
                                        Utils.getText(txtSexuality), Utils.getText(txtEyes), Utils.getText(txtFitness),
                                        Utils.getText(txtSmoke), Utils.getText(txtDrink), education, gender,
                                        listBmp, "", country_dialCode, EditProfileActivity.latitudeCity,
                                        EditProfileActivity.longitudeCity, carNumber,
                                        Utils.getText(txtIntrestedMeeting), Utils.getText(txtStarSign), shortDescription, occupationInt);

                                // The result is reported through the ResultReceiver given to the
                                // constructor. Without a network, the user only sees a toast and
                                // nothing is sent.
                                if (Utils.isNetworkAvailable(context)) {
                                    new AsyncUpdateProfile(context, modalUser, listener).execute();
                                } else {
                                    Utils.showToast(context, context.getResources().getString(R.string.no_network_avail));
                                }

                            }
                        }
                    }
                }
            }
        }

    }

}
