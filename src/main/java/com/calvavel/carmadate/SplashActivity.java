/*
 * Shows a splash screen for three seconds while making sure a push registration id exists,
 * fetching one if none is stored, and installing the error reporter. After the delay it opens
 * login when no user_id is stored, or otherwise reports the user online and opens home.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.gcm.GcmRegIdFetcher;
import com.calvavel.carmadate.asynctask.AsyncUserOnlineStatus;
import com.calvavel.carmadate.utility.ErrorReporter;
import com.calvavel.carmadate.utility.SharedManager;

public class SplashActivity extends Activity {
	private String gcmId;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		gcmId = SharedManager.getInstance(SplashActivity.this).getString(
			GcmRegIdFetcher.PREF_REG_ID, null);
		if (gcmId != null && !gcmId.equals("")) {
			Log.e("REGID", gcmId);
		} else {
			new GcmRegIdFetcher(SplashActivity.this).execute();
		}
		ErrorReporter errReporter = new ErrorReporter();
		errReporter.Init(this);
		// The delayed jump is cancelled in onDestroy, so no activity is started after the splash
		// is gone.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = null;
				if (SharedManager.getInstance(SplashActivity.this).getInt(
						"user_id", 0) == 0) {
					intent = new Intent(SplashActivity.this, LoginActivity.class);
				} else {
					if (SharedManager
							.getInstance(getApplicationContext())
							.getInt("user_id", 0) != 0) {
						new AsyncUserOnlineStatus(getApplicationContext(), 1)
								.execute();
					}
					intent = new Intent(SplashActivity.this, HomeActivity.class);
				}
				startActivity(intent);
				SplashActivity.this.finish();
				
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
	}
}
