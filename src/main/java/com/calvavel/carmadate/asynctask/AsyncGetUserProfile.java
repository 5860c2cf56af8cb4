/*
 * Loads one user profile behind a wait dialog and hands the parsed ModalUserProfile to a listener.
 * For the personal user it reuses the JSON cached in preferences under "user_profile". For other
 * users it posts "getprofile" with the user id and car number to the main server. The dialog is
 * dismissed before the listener is called.
 */
package com.calvavel.carmadate.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.calvavel.carmadate.listeners.ListenerGetUserProfileSuccess;
import com.calvavel.carmadate.modal.ModalUserProfile;
import com.calvavel.carmadate.parsers.UserprofileParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.calvavel.carmadate.utility.Utils;

public class AsyncGetUserProfile extends AsyncTask<Void, Void, Void> {
	/**
	 * userId and carNumber are used only on the non-personal path; the personal path reads the
	 * cached JSON and ignores both.
	 */
	private String response, errorMsg, userId, carNumber;
	private ModalUserProfile modalUser;
	private boolean isPersonalUser;
	private ProgressDialog pDialog;
	private Context context;
	private ListenerGetUserProfileSuccess listener;

	public AsyncGetUserProfile(Context context, String userId,
			String carNumber, boolean isPersonalUser,
			ListenerGetUserProfileSuccess listener) {
		this.context = context;
		this.listener = listener;
		this.isPersonalUser = isPersonalUser;
		this.userId = userId;
		this.carNumber = carNumber;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = Utils.getWaitDialog(context);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// No network call is made for the personal user; if no profile has been cached, response
		// is null.
		if (isPersonalUser) {
			response = SharedManager.getInstance(context).getString(
					"user_profile", null);
		} else {
			// The car number is sent alongside the user id in the same "getprofile" request.
			RequestBody param = new FormEncodingBuilder()
			.add("method", "getprofile").add("user_id", userId)
			.add("car_number", carNumber).build();
			response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		}

		// Parsing is skipped when response is null, leaving modalUser null.
		if (response != null) {
			Log.e("RESPONSE", response);
			modalUser = UserprofileParser.parserUserProfile(response);

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Utils.dismissProgressDialog(pDialog);
		// A null listener is skipped; otherwise it receives modalUser, which is null when nothing
		// was loaded or parsed.
		if (listener != null) {
			listener.onuserProfileSuccess(modalUser);
		}
	}
}
