/*
 * Loads one user profile without any progress dialog and passes the parsed result to a listener.
 * For the personal user it reads the profile JSON cached in preferences. For any other user it
 * posts a "getprofile" request with the given id. Both paths feed the same parser.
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

public class AsyncGetLocation extends AsyncTask<Void, Void, Void> {
	private String response, errorMsg, userId;
	private ModalUserProfile modalUser;
	private ProgressDialog pDialog;
	private boolean isPersonalUser;
	private Context context;
	private ListenerGetUserProfileSuccess listener;

	public AsyncGetLocation(Context context, String userId,
			boolean isPersonalUser, ListenerGetUserProfileSuccess listener) {
		this.context = context;
		this.listener = listener;
		this.isPersonalUser = isPersonalUser;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		// The personal branch makes no network call; if nothing is cached under "user_profile",
		// response stays null.
		if (isPersonalUser) {
			response = SharedManager.getInstance(context).getString(
					"user_profile", null);
		} else {
			RequestBody param = new FormEncodingBuilder()
			.add("method", "getprofile").add("user_id", userId)
			.build();
			response = HttpUtils.postDataOnServer(context, ServerUtils.BASE_URL, param);
		}

		// A null response leaves modalUser null, and the listener is still called with it.
		if (response != null) {
			Log.e("RESPONSE", response);
			modalUser = UserprofileParser.parserUserProfile(response);

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener is called with no null check, so a non-null listener is a precondition of
		// this task.
		listener.onuserProfileSuccess(modalUser);
	}
}
