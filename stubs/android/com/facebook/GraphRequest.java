// Stand-in for the Facebook SDK's GraphRequest "me" request: answers, through the main looper, the requested fields
// of the account the token belongs to while that account is still the one signed in on the device.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {
	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		final JSONObject me = answer();
		final GraphResponse response = new GraphResponse();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.onCompleted(me, response);
			}
		});
	}

	private JSONObject answer() {
		JSONObject account = LoginManager.getDeviceAccount();
		if (accessToken == null || account == null || !accessToken.getUserId().equals(account.optString("id")))
			return null;
		String fields = parameters.getString("fields");
		if (fields == null)
			return account;
		JSONObject me = new JSONObject();
		try {
			for (String field : fields.split(",")) {
				if (account.has(field.trim()))
					me.put(field.trim(), account.get(field.trim()));
			}
		} catch (Exception e) {
			return null;
		}
		return me;
	}
}
