package com.calvavel.carmadate.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.database.DatabaseHelper;
import com.database.DatabaseManager;

public class AppStatusApplication extends Application {

	// true once no activity of the app is started any more (the app went to the background)
	public static boolean wasInBackground;

	private int startedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseManager.initializeInstance(new DatabaseHelper(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				startedActivities++;
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--startedActivities <= 0) {
					startedActivities = 0;
					wasInBackground = true;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
