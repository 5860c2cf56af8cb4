package com.calvavel.carmadate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calvavel.carmadate.application.AppStatusApplication;
import com.calvavel.carmadate.asynctask.AsyncSignin;
import com.calvavel.carmadate.backend.BackendServer;
import com.calvavel.carmadate.modal.ModalSignIn;
import com.calvavel.carmadate.parsers.SignUpParser;
import com.calvavel.carmadate.utility.HttpUtils;
import com.calvavel.carmadate.utility.ServerUtils;
import com.calvavel.carmadate.utility.SharedManager;
import com.squareup.okhttp.FormEncodingBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Runs each test against a fresh backend stand-in, with the app's AsyncTasks run on demand by settle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String PASSWORD = "secret1";
	protected BackendServer server;
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void startBackend() {
		server = BackendServer.start();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// the support library keeps one broadcast manager, with the receivers of earlier tests' screens
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		AppStatusApplication.wasInBackground = false; // a test that stopped every screen left the app in the background
	}

	@After
	public void stopBackend() {
		server.stop();
		background.shutdown();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and the app's async tasks until both are quiet. */
	protected void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		do {
			main.idle();
		} while (background.runAll() > 0 || !main.isIdle());
	}

	/** Registers a user on the backend with the fields the sign-up screen sends; returns the user's id. */
	protected int register(String email, String name, String gender, String birth, double lat, double lng, String car) {
		String reply = HttpUtils.postDataOnServer(app(), ServerUtils.BASE_URL, new FormEncodingBuilder()
				.add("email", email).add("password", PASSWORD).add("date_of_birth", birth)
				.add("current_location", "Auckland").add("mobile_number", "211234567").add("facebook_id", "")
				.add("country_code", "64").add("method", "signup").add("gender", gender)
				.add("current_latitude", "" + lat).add("current_longitude", "" + lng)
				.add("username", name).add("car_number", car).build());
		return Integer.parseInt(SignUpParser.parseResponse(reply).getUserId());
	}

	/** Signs in through the app's sign-in task and keeps user_id as the sign-in screen does. */
	protected void signIn(String email) {
		new AsyncSignin(app(), new ModalSignIn(email, PASSWORD), modal -> SharedManager.getInstance(app())
				.saveInt("user_id", Integer.parseInt(modal.getUserId()))).execute();
		settle();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app(), type));
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the activity the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	protected Activity next() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		try {
			return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** What a device reports while the app's task shows this activity (Robolectric's lists are empty). */
	protected static void deviceTaskOnTop(Class<? extends Activity> top) {
		ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo(app().getPackageName(), android.os.Process.myPid(), null)));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), top);
		shadowOf(manager).setTasks(Collections.singletonList(task));
	}
}
