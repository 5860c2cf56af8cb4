package com.calvavel.carmadate.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedManager {

	private static final String PREF_NAME = "carmadate_prefs";
	private static SharedManager instance;

	private final Context appContext;
	private final SharedPreferences prefs;

	private SharedManager(Context appContext) {
		this.appContext = appContext;
		this.prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext)
			instance = new SharedManager(appContext);
		return instance;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	// a null value removes the key
	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
