/*
 * Extracts conversation details from a response whose "result" is a single object. It returns null
 * unless error_code is 200 and both "tillvalid" (read as a long) and "initiated" (read as a
 * boolean) are present.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalConversationDetails;

import org.json.JSONObject;

public class ParseConversationValidity {

	public static ModalConversationDetails parseConversationDetails(String respone){
		ModalConversationDetails modalDetails = null;
		try {
			JSONObject jObj = new JSONObject(respone);
			int errorCode = jObj.getInt("error_code");
			if(errorCode == 200){
				JSONObject jObjResult = jObj.getJSONObject("result");
				// optString gives "" for a missing conversation_id, and the check below turns that
				// into "0".
				String conversationId = jObjResult.optString("conversation_id");
				
				long tilValid = jObjResult.getLong("tillvalid");
				boolean initiated = jObjResult.getBoolean("initiated");
				String toUSerId = jObjResult.optString("user_id");
				String remainingImage= jObjResult.optString("remaining_images");
				if("".equals(conversationId)){
					conversationId = "0";
				}
				// The second argument is always passed empty.
				modalDetails = new ModalConversationDetails(conversationId, "", toUSerId, tilValid, initiated,remainingImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modalDetails;
	}
}
