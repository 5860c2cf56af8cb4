/*
 * Builds ModalNotification objects from a notification response, one for each "result" entry, only
 * when error_code equals 200. Each of the six fields is read with getString, so an entry missing a
 * key throws and stops parsing; earlier entries stay in the list.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationDataparser {

	 /**
	  * Every call clears and returns this same instance, so a caller that keeps it sees it emptied
	  * and refilled by the next parse.
	  */
	 private static List<ModalNotification> list = new ArrayList<ModalNotification>();
	 
	 public static List<ModalNotification> parseNotificationData(String response){
		 list.clear();
		 try {
			JSONObject jObj = new JSONObject(response);
			int resultCode = jObj.getInt("error_code");
			if(resultCode == 200){
				JSONArray jArray = jObj.getJSONArray("result");
				for(int i=0; i < jArray.length(); i++){
					JSONObject jObjData = jArray.getJSONObject(i);
					String id = jObjData.getString("notification_id");
					String content = jObjData.getString("content");
					String time = jObjData.getString("time");
					String userId = jObjData.getString("from_user_id");
					String notificationType = jObjData.getString("notification_type");
					String notificationStatus = jObjData.getString("notification_status");
					
					ModalNotification modal = new ModalNotification(id, content, time, userId, notificationType, notificationStatus);
					list.add(modal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		 
	 }
}
