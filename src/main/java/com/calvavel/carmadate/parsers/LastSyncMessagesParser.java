/*
 * Converts a message-sync response into ModalChatMsg objects, one for each "result" element, when
 * error_code is 200; any other code gives an empty list. All seven fields are read with getString,
 * so a missing one ends the loop and keeps the messages parsed so far.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalChatMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastSyncMessagesParser {

	/**
	 * This list is shared between calls. It is cleared at the start of each parse and returned
	 * directly, so the result of a previous call is overwritten.
	 */
	private static List<ModalChatMsg> listMessages = new ArrayList<ModalChatMsg>();
	
	  public static List<ModalChatMsg> parseLastMessages(String response){
		  listMessages.clear();
		  try {
			JSONObject jObj = new JSONObject(response);
			int resultCode = jObj.getInt("error_code");
			if(resultCode == 200){
				JSONArray jArrayResult = jObj.getJSONArray("result");
				for(int i =0; i< jArrayResult.length(); i++){
					JSONObject jObjData = jArrayResult.getJSONObject(i);
					String convId = jObjData.getString("conversation_id");
					String fromUserId = jObjData.getString("from_user_id");
					String toUserId = jObjData.getString("to_user_id");
					String message = jObjData.getString("message");
					String file = jObjData.getString("file");
					String msgType = jObjData.getString("message_type");
					String time = jObjData.getString("time");
					// The last two arguments are fixed at "0" for every message built from this
					// response.
					ModalChatMsg modal = new ModalChatMsg(convId, file, msgType, fromUserId, message, time, toUserId, "0","0");
					listMessages.add(modal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMessages;
	  }
}
