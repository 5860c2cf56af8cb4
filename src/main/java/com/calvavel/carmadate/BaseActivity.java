/*
 * Base class for activities that react to the app returning from the background. onStart runs only
 * while the shared wasInBackground flag is set. If a user id is stored, it first starts an
 * online-status task, then looks up the top activity of the running task. When that top activity
 * is not CalculatorActivity, it clears the flag and, if the PRIVACY preference is on, opens
 * CalculatorActivity with a foreground extra.
 */
package com.calvavel.carmadate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.asynctask.AsyncUserOnlineStatus;
import com.calvavel.carmadate.utility.SharedManager;

import java.util.List;

public abstract class BaseActivity extends Activity
{
	@Override
	protected void onStart()
	{
		super.onStart();
		// This is the flag which tells that application was in background

		if (AppStatusApplication.wasInBackground)
		{
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> taskInfo = activityManager.getRunningAppProcesses();

			if (SharedManager.getInstance(getApplicationContext()).getInt("user_id", 0) != 0)
				new AsyncUserOnlineStatus(getApplicationContext(), 1).execute();

			List<ActivityManager.RunningTaskInfo> taskInfo1 = null;
			ComponentName componentInfo = null;
			// taskInfo1 is assigned only when the running-process list holds a process named after
			// the app package.
			for (int i = 0; i < taskInfo.size(); i++)
			{
				if (taskInfo.get(i).processName.equals("com.calvavel.carmadate"))
				{
					taskInfo1 = activityManager.getRunningTasks(1);
					Log.d("topActivity", "CURRENT Activity ::" + taskInfo1.get(0).topActivity.getClassName());

					componentInfo = taskInfo1.get(0).topActivity;
					componentInfo.getPackageName();

				}
			}

			if (taskInfo1.get(0).topActivity.getClassName() != null
					&& !taskInfo1.get(0).topActivity.getClassName().equals("com.calvavel.carmadate.CalculatorActivity"))
			{
				// Clearing the flag stops later onStart calls from repeating this check until the
				// flag is set again.
				AppStatusApplication.wasInBackground = false;
				if(SharedManager.getInstance(this).getBoolean("PRIVACY",false)) {
					Intent i = new Intent(BaseActivity.this, CalculatorActivity.class);
					i.putExtra("foreground", "yes");
					startActivity(i);
				}
			}
		}
	}


}
