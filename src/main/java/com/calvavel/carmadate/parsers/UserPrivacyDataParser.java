/*
 * Reads the first entry of a privacy-settings response into a ModalPrivacy. It returns null for a
 * null response, an empty "result" array or any failure, including a missing field or a coordinate
 * that is not a number.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalPrivacy;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPrivacyDataParser {
	
	public static ModalPrivacy parsePrivacyData(String response){
		ModalPrivacy modalPrivacy = null;
		// No error_code check is made; a "result" array is the only requirement.
		if(response !=null){
			try {
				JSONObject jObj = new JSONObject(response);
				JSONArray jArr = jObj.getJSONArray("result");
				if(jArr.length() != 0){
					JSONObject jObjResult = jArr.getJSONObject(0);
					String profileVisibility = jObjResult.getString("profile_visibility");
					String sexIntrest = jObjResult.getString("sex_ineterest_visibility");
					String searchingRange = jObjResult.getString("searching_range");
					String hideLoc1 = jObjResult.getString("hide_location_1");
					String hideLoc2 = jObjResult.getString("hide_location_2");
					String lat1 = jObjResult.getString("hide_lat_1");
					String longi1 = jObjResult.getString("hide_long_1");
					String lat2 = jObjResult.getString("hide_lat_2");
					String longi2 = jObjResult.getString("hide_long_2");
					String carNumberStatus = jObjResult.getString("car_number_visibility");
					
					// The four hide_lat/hide_long strings go through Double.parseDouble. An empty
					// or non-numeric value throws NumberFormatException, which is caught below and
					// leaves null. The third argument is passed empty.
					modalPrivacy = new ModalPrivacy(profileVisibility, sexIntrest, "", searchingRange, hideLoc1, hideLoc2, Double.parseDouble(lat1), Double.parseDouble(longi1), Double.parseDouble(lat2), Double.parseDouble(longi2), carNumberStatus);
				}
				
			} catch (Exception e) {
			}
		}
		return modalPrivacy;
	}
}
