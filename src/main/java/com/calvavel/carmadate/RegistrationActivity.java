/*
 * Drives the sign-up form. With a "modal_signup" extra the form is prefilled from that profile,
 * its Facebook id is kept in a static field and the password rows are hidden; otherwise both rows
 * show and the id is cleared. The date of birth comes from a managed DatePickerDialog limited to
 * past dates and kept only if Validator.isEighteenPlus agrees, the city from a SearchDialog that
 * stores coordinates in static fields, and the dialing code from a spinner mirrored into txtCode.
 * Submission is handed to ListenerSignUp, whose success callback finishes the login screen.
 */
package com.calvavel.carmadate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvavel.carmadate.dialog.SearchDialog;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ListenerSignUp;
import com.calvavel.carmadate.listeners.ListenerSuccess;
import com.calvavel.carmadate.listeners.OnLocationSelect;
import com.calvavel.carmadate.modal.ModalSignUp;
import com.calvavel.carmadate.utility.ListsUtility;
import com.calvavel.carmadate.utility.LocationHelper;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;
import com.calvavel.carmadate.utility.Validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtEmail;
	private EditText edtMobile;
	private TextView edtCity;
	private EditText edtUsrName;
	private EditText edtPassword;
	private EditText edtCnfrmPassword;
	CheckBox chkAgreement;
	private TextView txtDateofBirth;
	private LinearLayout llRegister;
	private RadioGroup radioGrpGender;
	/**
	 * Written on every onCreate, either from the profile or to null, so a value from an earlier
	 * Facebook sign-up never carries into a plain one.
	 */
	public static String FacebookId = null;
	private int DATE_DIALOG_ID_DOB = 101;
	private Spinner spinCode;
	private TextView txtCode;
	private String TAG = "RegistrationActivity";
	private TextView txtAgreement, lblEmail, lblMobile, lblUsername, lblPassword, lblCnfrnPass, lblDob;
	private TextView errorEmail, errorMobile, errorUser, errorPassword, errorCnfrmPass, errorDob;
	private LinearLayout llPassword, llCnfrmPassword;
	private EditText edtCarNumber;
	private TextView lblCity;
	private TextView errorCity;
	private TextView lblCarNumber;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		Utils.setTitleColor(this);
		// Must be filled before setAdapter at the end of onCreate, which binds this list to the
		// spinner.
		spinnerArray = ListsUtility.getCountryCodes();
		findViews();
		if (getIntent().hasExtra("modal_signup")) {
			ModalSignUp modal = (ModalSignUp) getIntent().getExtras().getSerializable("modal_signup");
			edtEmail.setText(modal.geteMail());
			RegistrationActivity.FacebookId = modal.getFacebookId();
			txtDateofBirth.setText(modal.getDateOfBirth());
			// A null gender, or any value other than male or female matched without case, leaves
			// the group unchecked.
			if (modal.getGender() != null) {
				if (modal.getGender().equalsIgnoreCase("male")) {
					radioGrpGender.check(R.id.radio_male);
				} else if (modal.getGender().equalsIgnoreCase("female")) {
					radioGrpGender.check(R.id.radio_female);
				}
			}
			llPassword.setVisibility(View.GONE);
			llCnfrmPassword.setVisibility(View.GONE);
			errorPassword.setVisibility(View.GONE);
			errorCnfrmPass.setVisibility(View.GONE);
			// Both hidden password fields get the same fixed text so they hold matching values
			// when the form is submitted.
			edtPassword.setText("123456");
			edtCnfrmPassword.setText("123456");
		} else {
			RegistrationActivity.FacebookId = null;
			llPassword.setVisibility(View.VISIBLE);
			llCnfrmPassword.setVisibility(View.VISIBLE);
		}
		// Starts the picker at today's date; mMonth is zero-based as in Calendar, so January is 0.
		initCalender();
		setAdapter();
	}

	private void initCalender() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	private void findViews() {
		radioGrpGender = (RadioGroup) findViewById(R.id.radio_grp_gender);
		edtCarNumber = (EditText) findViewById(R.id.edt_car_no);
		// The AllCaps filter turns typed letters into upper case as they are entered.
		edtCarNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		lblCarNumber = (TextView) findViewById(R.id.lbl_car_no);
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtMobile = (EditText) findViewById(R.id.edt_mobile);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		edtCnfrmPassword = (EditText) findViewById(R.id.edtcnfrm_pass);
		edtCity = (TextView) findViewById(R.id.edt_city);
		edtUsrName = (EditText) findViewById(R.id.edt_username);
		txtDateofBirth = (TextView) findViewById(R.id.txt_dob);
		txtDateofBirth.setOnClickListener(this);
		txtAgreement = (TextView) findViewById(R.id.txtAgreement);
		txtAgreement.setOnClickListener(this);
		llRegister = (LinearLayout) findViewById(R.id.ll_register);
		spinCode = (Spinner) findViewById(R.id.spin_code);
		txtCode = (TextView) findViewById(R.id.txt_code);
		lblEmail = (TextView) findViewById(R.id.lbl_email);
		errorEmail = (TextView) findViewById(R.id.error_email);
		lblMobile = (TextView) findViewById(R.id.lbl_mobile);
		lblUsername = (TextView) findViewById(R.id.lbl_usrname);
		lblPassword = (TextView) findViewById(R.id.lbl_password);
		lblCnfrnPass = (TextView) findViewById(R.id.lbl_cnfrm_pass);
		lblDob = (TextView) findViewById(R.id.lbl_dob);
		lblCity = (TextView) findViewById(R.id.lbl_city);
		errorCity = (TextView) findViewById(R.id.error_city);
		errorCnfrmPass = (TextView) findViewById(R.id.error_cnfrm_pass);
		errorDob = (TextView) findViewById(R.id.error_dob);
		errorPassword = (TextView) findViewById(R.id.error_pass);
		errorUser = (TextView) findViewById(R.id.error_user);
		chkAgreement = (CheckBox) findViewById(R.id.chkAgreement);
		errorMobile = (TextView) findViewById(R.id.error_mobile);
		edtCity.addTextChangedListener(new EditTextWatcher(lblCity));
		edtCnfrmPassword.addTextChangedListener(new EditTextWatcher(lblCnfrnPass));
		edtEmail.addTextChangedListener(new EditTextWatcher(lblEmail));
		edtMobile.addTextChangedListener(new EditTextWatcher(lblMobile));
		edtPassword.addTextChangedListener(new EditTextWatcher(lblPassword));
		edtUsrName.addTextChangedListener(new EditTextWatcher(lblUsername));
		txtDateofBirth.addTextChangedListener(new EditTextWatcher(lblDob));
		edtCarNumber.addTextChangedListener(new EditTextWatcher(lblCarNumber));
		llPassword = (LinearLayout) findViewById(R.id.ll_password);
		llCnfrmPassword = (LinearLayout) findViewById(R.id.ll_cnfrm_pass);
		txtCode.setOnClickListener(this);
		// The city view opens a search dialog instead of taking typed input; the chosen place's
		// latitude and longitude arrive as strings and are parsed into the static coordinate
		// fields, and parseDouble throws NumberFormatException on non-numeric text. The soft
		// keyboard is toggled after a pick.
		this.edtCity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SearchDialog searchDialog = new SearchDialog(RegistrationActivity.this, edtCity,
						new OnLocationSelect() {

							public void onLocationSelect(String lat, String longi) {
								((InputMethodManager) RegistrationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
										.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
								RegistrationActivity.latitudeCity = Double.parseDouble(lat);
								RegistrationActivity.longitudeCity = Double.parseDouble(longi);

							}
						});
				searchDialog.show();

			}
		});
		// ListenerSignUp receives every input and error view; when its success callback runs, the
		// login screen saved in LoginActivity.fa is finished so it leaves the back stack.
		llRegister
				.setOnClickListener(new ListenerSignUp(this, edtEmail, edtMobile, edtUsrName, edtPassword,
						edtCnfrmPassword, txtDateofBirth, edtCity, radioGrpGender, txtCode, errorEmail, errorMobile,
						errorUser, errorPassword, errorCnfrmPass, errorDob, errorCity, edtCarNumber, chkAgreement,
						new ListenerSuccess() {

							@Override
							public void onSuccess() {
								LoginActivity.fa.finish();
							}
						}));

	}

	/**
	 * Only one dialog id is ever shown, so id is ignored. The Activity creates this dialog once
	 * and reuses it; setMaxDate with the current time blocks future dates.
	 */
	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		return datePickerDialog;
	}

	/**
	 * Runs before each showing, so a reused dialog opens at the last picked or initial date.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	}

	/**
	 * Stores the pick even when it fails the age check, so the dialog reopens at that date while
	 * the text keeps its earlier value.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	private int mDay;
	private int mYear;
	private int mMonth;

	/**
	 * The text changes only when Validator.isEighteenPlus returns true; Utils.formatDate receives
	 * the zero-based month held in mMonth.
	 */
	private void updateDisplay() {
		if (Validator.isEighteenPlus(this, txtDateofBirth, getResources().getString(R.string.min_age), errorDob, mYear,
				mMonth, mDay))
			txtDateofBirth.setText(Utils.formatDate(mYear, mMonth, mDay));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The code text opens the spinner's dropdown; the chosen item is copied back by listener.
		case R.id.txt_code:
			spinCode.performClick();
			break;
		case R.id.txt_dob:
			// Hides the keyboard before opening the date dialog.
			Utils.hideSoftKeyboard(RegistrationActivity.this);
			showDialog(DATE_DIALOG_ID_DOB);
			break;
		case R.id.txtAgreement:
			Intent i = new Intent(RegistrationActivity.this, AgreementWebViewActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the JVM default locale, pushes a configuration with it into the context's resources,
	 * saves the language under "lang" and recreates the activity so its views reload in that
	 * language; context must be an Activity, or the cast throws ClassCastException.
	 */
	@SuppressLint("NewApi")
	public static void restartInLocale(Context context, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		Resources resources = context.getResources();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		SharedManager.getInstance(context).saveString("lang", language);
		((Activity) context).recreate();
	}

	/* Country codes shown in the code spinner */
	List<String> spinnerArray = new ArrayList<String>();
	/**
	 * Copies the code at the selected position into txtCode; the position indexes spinnerArray,
	 * the list given to the spinner's adapter.
	 */
	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			txtCode.setText(spinnerArray.get(arg2));
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private void setAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);

		// set the ArrayAdapter to the spinner
		spinCode.setAdapter(adapter);
		// Preselects position 32 before the listener is attached; Spinner still reports that
		// selection once it is laid out, which fills txtCode.
		spinCode.setSelection(32);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// The network country code is only logged and does not affect the selection.
		String countryCode = tm.getNetworkCountryIso();
		Log.e("code", "c" + countryCode);
		spinCode.setOnItemSelectedListener(listener);
	}

	/**
	 * Set by the city search callback and shared by all instances; they keep the last pick until a
	 * new one replaces it.
	 */
	public static double latitudeCity;
	public static double longitudeCity;
	public AutoCompleteTextView autoCompView;
	LocationHelper locationHelper;
	LocationHelper.LocationResult locationResult;

	@Override
	protected void onStart() {
		super.onStart();
	}
}
