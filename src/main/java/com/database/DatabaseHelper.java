package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Local chat store: the messages (Msg_List) and each conversation's last sync time (Last_Sync)
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "carmadate.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Msg_List (conversation_id TEXT, file TEXT, from_user_id TEXT, message TEXT, message_type TEXT, time INTEGER, to_user_id TEXT)");
		db.execSQL("CREATE TABLE Last_Sync (conversation_id TEXT, last_sync_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Msg_List");
		db.execSQL("DROP TABLE IF EXISTS Last_Sync");
		onCreate(db);
	}
}
