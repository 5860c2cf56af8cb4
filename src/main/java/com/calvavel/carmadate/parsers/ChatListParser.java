/*
 * Turns a chat-list JSON response into ModalChatUserList entries, one for each element of
 * "result", but only when "error_code" is 200. A missing or malformed field throws, which ends the
 * loop; the entries added before it stay in the list.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalChatUserList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListParser {
	
	/**
	 * The same list is used on every call: each call clears it, refills it and returns it, so a
	 * list kept from an earlier call changes on the next call.
	 */
	private static List<ModalChatUserList> listUser = new ArrayList<ModalChatUserList>();

	public static List<ModalChatUserList> parseChatUsersList(String response){
		listUser.clear();
		try {
			JSONObject jObj = new JSONObject(response);
			int resultCode = jObj.getInt("error_code");
			if(resultCode == 200){
				JSONArray jArray = jObj.getJSONArray("result");
				for(int i =0; i < jArray.length(); i++){
					JSONObject jObjMsg = jArray.getJSONObject(i);
					String lastMsg = jObjMsg.getString("message");
					String usrId = jObjMsg.getString("other_user_id");
					// Only the first user_info element is read for each conversation.
					JSONObject jObjInfo = jObjMsg.getJSONArray("user_info").getJSONObject(0);
					String userName = jObjInfo.getString("username");
					String profilePic = jObjInfo.getString("profile_pic");
					String onlineStatus = jObjInfo.getString("online");
					
					// The last constructor argument is always passed empty.
					ModalChatUserList modal = new ModalChatUserList(usrId, userName, lastMsg, profilePic, onlineStatus, "");
					listUser.add(modal);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listUser;
	}
}
