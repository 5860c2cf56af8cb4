/*
 * Builds a ModalSignUp from a sign-up response. Unlike the other parsers here, it does not check
 * error_code. It copies error_string and takes the user fields from "result". Only JSONException
 * is caught, and a ModalSignUp is still returned after one, holding whatever was read before the
 * failure.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalSignUp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpParser {
	public static ModalSignUp parseResponse(String response) {
		// Stays null when error_string is missing; every other field defaults to "".
		String errorMsg = null;
		String userId = "";
		String eMail = "";
		String facebookId = "";
		String username = "";
		String currentLocation = "";
		String DOB = "";
		String gender = "";
		String mobileNumber = "";
		String code = "";
		String carNumber = "";
		try {
			JSONObject jObj = new JSONObject(response);
			errorMsg = jObj.getString("error_string");
			 JSONArray arr=jObj.getJSONArray("result");

			// Each element overwrites the previous values, so only the last entry of "result"
			// reaches the returned object.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jObjMain = arr.getJSONObject(i);

				userId = jObjMain.getString("user_id");
				eMail = jObjMain.getString("email");
				// facebook_id is optional and becomes "" when absent; the other user fields are
				// required.
				facebookId = jObjMain.optString("facebook_id");
				username = jObjMain.getString("username");
				currentLocation = jObjMain.getString("current_location");
				DOB = jObjMain.getString("date_of_birth");
				gender = jObjMain.getString("gender");
				mobileNumber = jObjMain.getString("mobile_number");
				code = jObjMain.getString("country_code");
				carNumber = jObjMain.getString("car_number");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The third argument is always null.
		ModalSignUp modalSignUp = new ModalSignUp(eMail, mobileNumber, null,
				username, DOB, currentLocation, gender, userId, facebookId,
				errorMsg, code, carNumber);

		return modalSignUp;
	}
}
