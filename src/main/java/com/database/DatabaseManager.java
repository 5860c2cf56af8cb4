package com.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// One shared database connection for the UI, AsyncTask and service threads, closed when the last user closes it
public class DatabaseManager {

	private static DatabaseManager instance;
	private static SQLiteOpenHelper databaseHelper;

	private int openCounter;
	private SQLiteDatabase database;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (instance == null || databaseHelper != helper) {
			instance = new DatabaseManager();
			databaseHelper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null)
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) first.");
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		if (openCounter++ == 0 || database == null || !database.isOpen())
			database = databaseHelper.getWritableDatabase();
		return database;
	}

	public synchronized void closeDatabase() {
		if (openCounter > 0 && --openCounter == 0)
			database.close();
	}
}
