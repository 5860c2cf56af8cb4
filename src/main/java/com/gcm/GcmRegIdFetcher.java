/*
 * Obtains a push registration ID off the main thread and caches it together with the app version
 * code. doInBackground calls saveRegistrationId, which continues only when Play Services is
 * available. It registers again only when getRegistrationId finds no cached ID or finds one saved
 * under a different version code. A registration IOException is logged and nothing is saved.
 */
package com.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.calvavel.carmadate.utility.SharedManager;

import java.io.IOException;

public class GcmRegIdFetcher extends AsyncTask<Void, Void, Void> {
	private final String GCM_PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
	private final Context mContext;
	public static final String PREF_REG_ID = "prefRegId";
	private final String PREF_REG_VERSION = "prefRegVersion";

	public GcmRegIdFetcher(final Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		saveRegistrationId(mContext);
		return null;
	}

	public void saveRegistrationId(final Context context) {
		try {
			if (checkPlayServices(context)) {
				GoogleCloudMessaging mGcm = GoogleCloudMessaging
						.getInstance(context);
				String registrationId = getRegistrationId(context);
				// An empty result from getRegistrationId covers both a missing ID and a stale one.
				if (registrationId == null || registrationId.equals("")) {
					registrationId = mGcm.register(GCM_PROJECT_NUMBER);

					SharedManager.getInstance(context).saveString(PREF_REG_ID,
							registrationId);
					Log.e("RegId", registrationId);

					// Storing the version code lets getRegistrationId discard this ID after the
					// app's version code changes.
					SharedManager.getInstance(context).saveInt(PREF_REG_VERSION,
							getAppVersion(context));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

		}

	}

	private String getRegistrationId(Context context) {
		String registrationId = SharedManager.getInstance(context).getString(
				PREF_REG_ID, null);

		if (registrationId == null || registrationId.equals("")) {
			return "";
		}

		int registeredVersion = SharedManager.getInstance(context).getInt(
				PREF_REG_VERSION, Integer.MIN_VALUE);

		int currentVersion = getAppVersion(context);

		if (registeredVersion != currentVersion) {
			return "";
		}

		return registrationId;
	}

	private boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);

		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		}

		return false;
	}

	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Turns the checked lookup failure into an unchecked exception, which the IOException
			// handler in saveRegistrationId does not catch.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
