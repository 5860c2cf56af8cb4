/*
 * Keeps a last-sync timestamp for each conversation in a SQLite table, opening and closing the
 * shared DatabaseManager around every call. Saving deletes the conversation's rows before it
 * inserts, so a conversation holds one row after a save. Reading returns 0 when nothing is stored,
 * so a conversation that has never synced reads as 0.
 */
package com.calvavel.carmadate.daocontroller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DatabaseManager;
import com.calvavel.carmadate.daointerface.LastSyncDAO;

public class LastSyncDAOImpl implements LastSyncDAO {

    @Override
    public void deleteTable() {

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.execSQL("delete from " + LastSyncDAO.TABLE_LAST_SYNC);
            DatabaseManager.getInstance().closeDatabase();

    }

        /**
         * Returns the time from the first row matching the conversation id, or 0 when there is no
         * such row or the cursor is null.
         */
        @Override
        public long getLastSyncTime(String conversation_id) {
            long timeStamp = 0;

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            String[] columns = new String[] {

                    COL_LAST_SYNC
            };

            String selection = COL_CONVERSATION_ID + " =?";

            String[] selectionArgs = { conversation_id };

            String sortOrder = null;

            Cursor c = db.query(TABLE_LAST_SYNC, columns, selection, selectionArgs, null, null, sortOrder);

            if (c != null && c.getCount() > 0) {

                c.moveToFirst();

                for (int i = 0; i < c.getCount(); i++) {

                    long lastSync_time = c.getLong(0);
                    timeStamp = lastSync_time;
                }
            }

            if (c != null)
                c.close();
            DatabaseManager.getInstance().closeDatabase();

            return timeStamp;
        }

        /**
         * Writes the time for one conversation and returns true only when the insert yields a row
         * id above zero. Saving 100 and then 200 leaves a single row holding 200, because the
         * matching rows are deleted first.
         */
        @Override
        public boolean saveLastSyncTime(String conversation_id, long last_sync_time) {

        boolean flag = false;
        ContentValues values = new ContentValues();

        values.put(COL_LAST_SYNC, last_sync_time);
            values.put(COL_CONVERSATION_ID, conversation_id);

        String whereClause = COL_CONVERSATION_ID + " =?";

        String[] whereArgs = { conversation_id };


            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // Replace any existing row for this conversation
            db.delete(TABLE_LAST_SYNC,whereClause,whereArgs);
            long _id = db.insert(TABLE_LAST_SYNC, null, values);

            if (_id > 0) {
            flag = true;
        }

        DatabaseManager.getInstance().closeDatabase();

        return flag;
    }
}
