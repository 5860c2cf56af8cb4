/*
 * Shows the login screen and routes its three actions: the sign-in row gets a ListenerLogin with
 * both input fields and their error labels, the sign-up row opens RegistrationActivity, and the
 * Facebook row starts FacebookManager's login when a network is available. The Facebook SDK and a
 * CallbackManager are set up in onCreate before any view gets a listener. onActivityResult passes
 * every result to that CallbackManager so the Facebook flow can complete. The current instance is
 * kept in a static field so another screen can close it.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.dialog.DialogForgotPassword;
import com.calvavel.carmadate.listeners.EditTextWatcher;
import com.calvavel.carmadate.listeners.ListenerLogin;
import com.calvavel.carmadate.utility.FacebookManager;
import com.calvavel.carmadate.utility.Utils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout llSignIn, llSignInFB;
	private LinearLayout llSignUp;
	private EditText edtUserName;
	private EditText edtPassword;

	private TextView lblUser, lblPassword;
	private TextView txtErrorUser, txtErrorPassword;
	private TextView txtForgot;
	/**
	 * Set to the newest instance in each onCreate; RegistrationActivity calls finish on it after a
	 * successful sign-up.
	 */
	public static Activity fa;
	private CallbackManager callbackManager;
	private FacebookManager manager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = this;
		setContentView(R.layout.activity_login);
		Utils.setTitleColor(this);
		// Runs before findViews so manager exists before the Facebook row can be clicked.
		initFacebook();
		findViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void findViews() {

		txtForgot = (TextView) findViewById(R.id.txt_forgot);
		// OR keeps the existing paint flags and adds underlining.
		txtForgot.setPaintFlags(txtForgot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		llSignIn = (LinearLayout) findViewById(R.id.ll_signin);
		llSignInFB = (LinearLayout) findViewById(R.id.ll_signinFB);
		llSignUp = (LinearLayout) findViewById(R.id.ll_signup);
		txtErrorUser = (TextView) findViewById(R.id.errorUserName);
		txtErrorPassword = (TextView) findViewById(R.id.errorPasword);
		txtForgot.setText(getResources().getString(R.string.forgot_password));
		lblUser = (TextView) findViewById(R.id.lbl_usrname);
		lblPassword = (TextView) findViewById(R.id.lbl_pass);
		txtForgot.setOnClickListener(this);

		llSignUp.setOnClickListener(this);
		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		edtUserName.addTextChangedListener(new EditTextWatcher(lblUser));
		edtPassword.addTextChangedListener(new EditTextWatcher(lblPassword));
		llSignIn.setOnClickListener(
				new ListenerLogin(this, edtUserName, edtPassword, txtErrorUser, txtErrorPassword));
		llSignInFB.setOnClickListener(this);
	}

	private void initFacebook() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		manager = new FacebookManager(callbackManager, LoginActivity.this);
	}

	/**
	 * Sign-in is not handled here because its row has its own ListenerLogin; any other id does
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_forgot:
			DialogForgotPassword dialogPass = new DialogForgotPassword(
					this);
			dialogPass.show();
			break;
		case R.id.ll_signup:
			Utils.goToActivity(this, RegistrationActivity.class);
			break;
		case R.id.ll_signinFB:
			if (Utils.isNetworkAvailable(this)) {
				manager.doFaceBookLogin();
			} else {
				Utils.showToast(this, getResources().getString(R.string.no_network_avail));
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppStatusApplication.wasInBackground = false;
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after super so the Facebook SDK receives the login result through the
		// CallbackManager that FacebookManager was built with.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Blocks the calling thread for 500 ms, then returns true only if a current Facebook access
	 * token exists; an interruption is printed and the check still runs.
	 */
	public boolean isLoggedIn() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null;
	}
}
