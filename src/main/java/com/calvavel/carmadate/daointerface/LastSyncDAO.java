/*
 * Declares the per-conversation last-sync store and names the table and columns its SQLite
 * implementation reads and writes.
 */
package com.calvavel.carmadate.daointerface;

public interface LastSyncDAO {

    public static final String TABLE_LAST_SYNC = "Last_Sync";
    public static final String COL_CONVERSATION_ID = "conversation_id";
    public static final String COL_LAST_SYNC = "last_sync_time";

    public long getLastSyncTime(String conversationId);

    public boolean saveLastSyncTime(String conversation_id,long last_sync_time);

    public void deleteTable();

}
