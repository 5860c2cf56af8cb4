// Stand-in for the Facebook SDK's LoginManager, i.e. the Facebook sign-in service. No account is signed in on the
// device unless a test's own call to setDeviceAccount signs one in. A login then reports onSuccess with a token for
// that account, and onCancel without one; results come through the main looper, as the SDK's do.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private static JSONObject deviceAccount;
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	/** Test hook: the Facebook account signed in on the device (id, email, name, gender, birthday), null for none. */
	public static void setDeviceAccount(JSONObject me) {
		deviceAccount = me;
	}

	public static JSONObject getDeviceAccount() {
		return deviceAccount;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final JSONObject account = deviceAccount;
		final FacebookCallback<LoginResult> target = callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					if (target != null)
						target.onCancel();
					return;
				}
				String id = account.optString("id");
				AccessToken token = new AccessToken("fb-token-" + id + "-" + System.currentTimeMillis(), id);
				AccessToken.setCurrentAccessToken(token);
				if (target != null)
					target.onSuccess(new LoginResult(token));
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
