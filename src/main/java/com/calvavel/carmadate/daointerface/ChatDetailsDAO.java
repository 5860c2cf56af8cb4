/*
 * Declares the operations of the chat message store, together with the table and column names its
 * implementation uses to build SQL.
 */
package com.calvavel.carmadate.daointerface;

import com.calvavel.carmadate.modal.ModalChatMsg;

import java.util.List;

public interface ChatDetailsDAO {

	public List<ModalChatMsg> getMsgList(String conversation_id);
	
	public boolean saveSingleMessage(ModalChatMsg modal);
	
	public boolean saveMultipleMessage(List<ModalChatMsg> listModalChat);

    public void deleteTable();
    
    boolean deleteMultipleMessage(long time, String conversationId);
	
	/**
	 * These names are placed directly into queries and inserts, so each one must match the
	 * existing table schema exactly.
	 */
	public static final String TABLE_CHAT_DETAILS = "Msg_List";
	public static final String COL_CONVERSION_ID = "conversation_id";
	public static final String COL_FILE = "file";
	public static final String COL_FROM_USER_ID = "from_user_id";
	public static final String COL_MESSAGE = "message";
	public static final String COL_MSG_TYPE = "message_type";
	public static final String COl_TIME = "time";
	public static final String COL_TO_USER_ID = "to_user_id";
}
