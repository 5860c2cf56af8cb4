package com.calvavel.carmadate.utility;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calvavel.carmadate.HomeActivity;
import com.calvavel.carmadate.LoginActivity;
import com.calvavel.carmadate.RegistrationActivity;
import com.calvavel.carmadate.asynctask.AsyncSignin;
import com.calvavel.carmadate.listeners.GenericInformerListener;
import com.calvavel.carmadate.modal.ModalSignIn;
import com.calvavel.carmadate.modal.ModalSignUp;

import org.json.JSONObject;

import java.util.Arrays;

public class FacebookManager {

	// RegistrationActivity gives Facebook sign-ups this password
	private static final String FACEBOOK_PASSWORD = "123456";
	private LoginActivity activity;

	public FacebookManager(CallbackManager callbackManager, LoginActivity activity) {
		this.activity = activity;
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				requestProfile(loginResult.getAccessToken());
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				Utils.showToast(FacebookManager.this.activity, error.getMessage());
			}
		});
	}

	public void doFaceBookLogin() {
		if (activity.isLoggedIn()) {
			LoginManager.getInstance().logOut();
		}
		LoginManager.getInstance().logInWithReadPermissions(activity,
				Arrays.asList("public_profile", "email", "user_birthday"));
	}

	private void requestProfile(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				if (object != null) {
					signIn(object);
				} else {
					Utils.showToast(activity, "Facebook login failed, Try again");
				}
			}
		});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email,gender,birthday");
		request.setParameters(parameters);
		request.executeAsync();
	}

	private void signIn(JSONObject me) {
		final String email = me.optString("email");
		final String name = me.optString("name");
		final String facebookId = me.optString("id");
		final String gender = me.optString("gender");
		String birthday = me.optString("birthday");
		// Facebook gives MM/DD/YYYY, the app keeps yyyy-MM-dd (Utils.formatDate)
		String[] date = birthday.split("/");
		if (date.length == 3) {
			birthday = date[2] + "-" + date[0] + "-" + date[1];
		}
		final String dateOfBirth = birthday;

		new AsyncSignin(activity, new ModalSignIn(email, FACEBOOK_PASSWORD), new GenericInformerListener() {
			@Override
			public void onSuccess(ModalSignUp modalSignUp) {
				if (modalSignUp == null) {
					Utils.showToast(activity, "Server connection lost, Try again");
				} else if (modalSignUp.getErrorMsg() != null && modalSignUp.getErrorMsg().contains("success")) {
					SharedManager.getInstance(activity).saveInt("user_id", Integer.parseInt(modalSignUp.getUserId()));
					activity.startActivity(new Intent(activity, HomeActivity.class));
					activity.finish();
				} else {
					ModalSignUp modal = new ModalSignUp(email, "", FACEBOOK_PASSWORD, name, dateOfBirth, "", gender,
							"", facebookId, "", "", "");
					Intent intent = new Intent(activity, RegistrationActivity.class);
					intent.putExtra("modal_signup", modal);
					activity.startActivity(intent);
				}
			}
		}).execute();
	}
}
