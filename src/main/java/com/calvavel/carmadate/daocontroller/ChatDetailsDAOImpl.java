/*
 * Stores and reads chat messages in a local SQLite table through the shared DatabaseManager, using
 * the table and column names declared in ChatDetailsDAO. Each method opens the database, runs one
 * query, insert or delete, and then closes it, so no connection stays open between calls. Messages
 * are read back per conversation as ModalChatMsg objects. They are saved one at a time or in a
 * batch, and a conversation can be trimmed by deleting the messages newer than a given time.
 */
package com.calvavel.carmadate.daocontroller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DatabaseManager;
import com.calvavel.carmadate.daointerface.ChatDetailsDAO;
import com.calvavel.carmadate.modal.ModalChatMsg;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailsDAOImpl implements ChatDetailsDAO {

    /**
     * Returns every stored message whose conversation id equals the argument, in whatever order
     * SQLite yields them, since no sort order is given. An unknown id gives an empty list, never
     * null.
     */
    @Override
    public List<ModalChatMsg> getMsgList(String conversation_id) {
        
    	List<ModalChatMsg> listModal = new ArrayList<ModalChatMsg>();
    	
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        
        // The cursor reads below use column positions, so they depend on this order: 0
        // conversation id, 1 file, 2 sender, 3 message, 4 type, 5 time, 6 receiver. Reordering
        // this array means changing every index.
        String[] columns = new String[] {
        		
        		COL_CONVERSION_ID,
        		COL_FILE,
        		COL_FROM_USER_ID,
        		COL_MESSAGE,
        		COL_MSG_TYPE,
        		COl_TIME,
        		COL_TO_USER_ID
        };
        
        String selection = COL_CONVERSION_ID + " =?";
        String[] selectionArgs = { conversation_id };

        Cursor c = db.query(TABLE_CHAT_DETAILS, columns, selection, selectionArgs, null, null, null);
        
        if (c != null && c.getCount() > 0) {
        	
			c.moveToFirst();
			
			for (int i = 0; i < c.getCount(); i++) {
				
				String conversation_id1 = c.getString(0);
				String file = c.getString(1);
				String msg_type = c.getString(4);
				String from_user_id = c.getString(2);
				String message = c.getString(3);
				// Time is stored as an integer and handed to the model as its decimal string, so a
				// stored 1500 becomes "1500".
				String time = String.valueOf(c.getLong(5));
				String to_user_id = c.getString(6);
				
				ModalChatMsg modalChat = new ModalChatMsg(conversation_id1, file, msg_type, from_user_id, message, time, to_user_id,"0","0");
				listModal.add(modalChat);
				
				c.moveToNext();
			}
		}
        
        if (c != null)
        	c.close();
        DatabaseManager.getInstance().closeDatabase();
        
        return listModal;
    }
    
    @Override
    public void deleteTable() {
    
    	SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    	db.execSQL("delete from "+ TABLE_CHAT_DETAILS);
    	DatabaseManager.getInstance().closeDatabase();
    }
    
	/**
	 * Inserts one message and returns true only when SQLite reports a row id above zero, because
	 * insert returns -1 on failure. The time string must parse as a long, otherwise Long.parseLong
	 * throws before the database is opened.
	 */
	@Override
	public boolean saveSingleMessage(ModalChatMsg modal) {

				boolean flag = false;
		        ContentValues values = new ContentValues();
		        
		        values.put(COL_CONVERSION_ID, modal.getConversationId());
		        values.put(COL_FILE, modal.getFile());
		        values.put(COL_FROM_USER_ID, modal.getFromUserId());
		        values.put(COL_MESSAGE, modal.getMessage());
		        values.put(COL_MSG_TYPE, modal.getMessageType());
		        values.put(COL_TO_USER_ID, modal.getToUserId());
		        values.put(COl_TIME, Long.parseLong(modal.getTime()));
		        
		        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		        long _id = db.insert(TABLE_CHAT_DETAILS, null, values);
		        
		        if(_id > 0){ flag = true;}
		        
		        DatabaseManager.getInstance().closeDatabase();

        return flag;
	}

	/**
	 * Inserts each message on one open database and returns true if at least one insert succeeded,
	 * so an empty list returns false. The inserts are not wrapped in a transaction, so a time that
	 * fails to parse throws partway through and leaves the earlier rows inserted.
	 */
	@Override
	public boolean saveMultipleMessage(List<ModalChatMsg> listModalChat) {
		
		boolean flag = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        
        for (int i = 0; i < listModalChat.size(); i++) {
        
	        ContentValues values = new ContentValues();
	        
	        values.put(COL_CONVERSION_ID, listModalChat.get(i).getConversationId());
	        values.put(COL_FILE, listModalChat.get(i).getFile());
	        values.put(COL_FROM_USER_ID, listModalChat.get(i).getFromUserId());
	        values.put(COL_MESSAGE, listModalChat.get(i).getMessage());
	        values.put(COL_MSG_TYPE, listModalChat.get(i).getMessageType());
	        values.put(COL_TO_USER_ID, listModalChat.get(i).getToUserId());
	        values.put(COl_TIME, Long.parseLong(listModalChat.get(i).getTime()));
	        
	        long _id = db.insert(TABLE_CHAT_DETAILS, null, values);
	        
	        if(_id > 0){ flag = true;}
        }
        
        DatabaseManager.getInstance().closeDatabase();
		return flag;
	}

	
	/**
	 * Removes the messages of one conversation whose time is strictly greater than the given
	 * value: with time 1000, a row at 1001 is deleted and a row at 1000 stays. It returns true no
	 * matter how many rows matched.
	 */
	@Override
	public boolean deleteMultipleMessage(long time,String conversationId) {
		
		String sql = "DELETE FROM "+ TABLE_CHAT_DETAILS + " WHERE "+COl_TIME+" > "+ time+" AND "+COL_CONVERSION_ID+" = ?";
		
		SQLiteDatabase sqliteDatabase = DatabaseManager.getInstance().openDatabase();
		sqliteDatabase.execSQL(sql, new Object[] { conversationId });
		
		DatabaseManager.getInstance().closeDatabase();
		
		return true;
	}
}
