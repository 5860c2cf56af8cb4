/*
 * Parses profile responses in two ways. parserUserProfile reads the first "result" entry into a
 * single ModalUserProfile. parserUserProfileList reads every entry into a new list for the card
 * stack. Both return null for a null response and build profiles only when error_code is 200. In
 * both, a few fields are read with getString and fail the parse when missing, while the rest use
 * optString or optInt and default to "" or 0. The list variant also reads user_id, distance and
 * liked and passes them through a different ModalUserProfile constructor.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalUserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserprofileParser {
	/**
	 * Set to each single profile that parses successfully and returned from there. It is not reset
	 * when a later parse fails.
	 */
	private static ModalUserProfile modalUser;
	/**
	 * Cleared at the start of parserUserProfile. parserUserProfileList declares a local list with
	 * the same name, which shadows this field.
	 */
	private static List<ModalUserProfile> listUserProfiles = new ArrayList<ModalUserProfile>();

	/**
	 * Returns the profile on success. It returns null for a null response, a non-200 error_code,
	 * an empty result array or any JSONException.
	 */
	public static ModalUserProfile parserUserProfile(String response) {
		// /to parse the data from main profile response
		JSONArray jArr = null;
		JSONObject jObjinner;
		String userName = "";
		String emailId = "";
		String gender = "";
		String currentloc = "";
		String DOB = "";
		// These ints have no initial value. They are assigned only on the error_code 200 path,
		// which is the only path that passes them on.
		int maritalStatus;
		int intrestedIn;
		int height;
		String sexuality = "";
		String eyes = "";
		String bodyType = "";
		String smoking = "";
		String drinking = "";
		String education = "";
		String mobileNumber = "";
		String imgUrl1 = "";
		String imgUrl2 = "";
		String imgUrl3 = "";
		String imgUrl4 = "";
		String imgUrl5 = "";
		String imgUrl6 = "";
		String age = "";
		String lat = "";
		String lng = "";
		String countryCode = "";
		String currentLat;
		String currentLongi;
		String carNumber = "";
		String sexIntrestVisivility = "";
		String intrestedMeeeting = "";
		String starSign = "";
		String aboutMe = "";
		int profession;

		// A null response returns null before JSONObject is built.
		if (response == null) {
			return null;
		}

		try {
			listUserProfiles.clear();
			JSONObject jObj = new JSONObject(response);
			int errorCode = jObj.getInt("error_code");
			if (errorCode == 200) {
				jArr = jObj.getJSONArray("result");
				// Only the first result element is read; an empty array throws JSONException,
				// which leads to the null return at the end.
				jObjinner = jArr.getJSONObject(0);
				// username, email, current_location, date_of_birth and mobile_number use
				// getString, so a missing one throws and the method returns null.
				userName = jObjinner.getString("username");
				emailId = jObjinner.getString("email");
				currentloc = jObjinner.getString("current_location");
				DOB = jObjinner.getString("date_of_birth");
				mobileNumber = jObjinner.getString("mobile_number");
				// From here on optString and optInt are used, so missing keys give "" or 0 instead
				// of failing.
				gender = jObjinner.optString("gender");
				maritalStatus = jObjinner.optInt("marital_status");
				intrestedIn = jObjinner.optInt("interested_in");
				height = jObjinner.optInt("height");
				 profession=jObjinner.optInt("profession");
				sexuality = jObjinner.optString("sexuality");
				eyes = jObjinner.optString("eyes");
				bodyType = jObjinner.optString("body_type");
				smoking = jObjinner.optString("smoking");
				drinking = jObjinner.optString("drinking");
				education = jObjinner.optString("education");
				// The six picture keys, profile_pic through profile_pic5, map in order to imgUrl1
				// through imgUrl6.
				imgUrl1 = jObjinner.optString("profile_pic");
				imgUrl2 = jObjinner.optString("profile_pic1");
				imgUrl3 = jObjinner.optString("profile_pic2");
				imgUrl4 = jObjinner.optString("profile_pic3");
				imgUrl5 = jObjinner.optString("profile_pic4");
				imgUrl6 = jObjinner.optString("profile_pic5");
				age = jObjinner.optString("age");
				lat = jObjinner.optString("latitude");
				lng = jObjinner.optString("longitude");
				countryCode = jObjinner.optString("country_code");
				// These current coordinates are separate from latitude and longitude above; both
				// pairs are passed on as strings.
				currentLat = jObjinner.optString("current_latitude");
				currentLongi = jObjinner.optString("current_longitude");
				sexIntrestVisivility = jObjinner.optString("sex_ineterest_visibility");
				carNumber = jObjinner.optString("car_number");
				intrestedMeeeting = jObjinner.optString("interested_in_meeting");
				starSign = jObjinner.optString("star_sign");
				aboutMe = jObjinner.optString("about_me");
				// saving the parsed data to bean class

				modalUser = new ModalUserProfile(userName, emailId, mobileNumber, currentloc, DOB, maritalStatus, intrestedIn, height, sexuality, eyes, bodyType, smoking, drinking, education,gender, imgUrl1, imgUrl2, imgUrl3, imgUrl4, imgUrl5, imgUrl6, age, lat, lng, countryCode, currentLat, currentLongi, sexIntrestVisivility, carNumber, intrestedMeeeting, starSign, aboutMe,profession);

				// Returning here skips the null fallback below; modalUser keeps this instance.
				return modalUser;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached for any non-200 code and after a JSONException.
		return null;
	}
	
	// /to parse user profile list to show in card stack
	public static List<ModalUserProfile> parserUserProfileList(String response) {

		// /to parse the data from main profile response
		JSONArray jArr = null;
		JSONObject jObjinner;
		String userName = "";
		String emailId = "";
		String gender = "";
		String currentloc = "";
		String DOB = "";
		int maritalStatus;
		int intrestedIn;
		int height;
		String sexuality = "";
		String eyes = "";
		String bodyType = "";
		String smoking = "";
		String drinking = "";
		String education = "";
		String mobileNumber = "";
		String imgUrl1 = "";
		String imgUrl2 = "";
		String imgUrl3 = "";
		String imgUrl4 = "";
		String imgUrl5 = "";
		String imgUrl6 = "";
		String lat = "";
		String lng = "";
		String age = "";
		String distance = "";
		String userId = "";
		// countryCode, currentLat and currentLongi are assigned on every loop pass before the
		// constructor uses them.
		String countryCode;
		String currentLat;
		String currentLongi;
		String carNumber = "";
		String intrestedMeeeting = "";
		String starSign = "";
		String aboutMe = "";
		String liked = "";
		int profession;

		// A null response gives null, whereas a non-200 code gives an empty list.
		if (response == null) {
			return null;
		}

		// A new list is made on each call, so lists returned earlier are not affected.
		List<ModalUserProfile> listUserProfiles = new ArrayList<ModalUserProfile>();
		try {
			JSONObject jObj = new JSONObject(response);
			int errorCode = jObj.getInt("error_code");
			if (errorCode == 200) {
				jArr = jObj.getJSONArray("result");
				// Each element becomes one profile, and the list keeps the array order.
				for (int i = 0; i < jArr.length(); i++) {
					jObjinner = jArr.getJSONObject(i);
					userName = jObjinner.getString("username");
					// Here email is optional. username, current_location, date_of_birth and
					// mobile_number still throw when missing.
					emailId = jObjinner.optString("email");
					currentloc = jObjinner.getString("current_location");
					DOB = jObjinner.getString("date_of_birth");
					mobileNumber = jObjinner.getString("mobile_number");
					gender = jObjinner.optString("gender");
					maritalStatus = jObjinner.optInt("marital_status");
					intrestedIn = jObjinner.optInt("interested_in");
					height = jObjinner.optInt("height");
					sexuality = jObjinner.optString("sexuality");
					eyes = jObjinner.optString("eyes");
					bodyType = jObjinner.optString("body_type");
					smoking = jObjinner.optString("smoking");
					drinking = jObjinner.optString("drinking");
					education = jObjinner.optString("education");
					imgUrl1 = jObjinner.optString("profile_pic");
					imgUrl2 = jObjinner.optString("profile_pic1");
					imgUrl3 = jObjinner.optString("profile_pic2");
					imgUrl4 = jObjinner.optString("profile_pic3");
					imgUrl5 = jObjinner.optString("profile_pic4");
					imgUrl6 = jObjinner.optString("profile_pic5");
					lat = jObjinner.optString("latitude");
					lng = jObjinner.optString("longitude");
                                        age = jObjinner.optString("age");
                                        // distance, user_id and liked are read only in this list
                                        // variant. In its constructor call, userId comes before
                                        // lat and lng, and age and distance follow them.
                                        distance = jObjinner.optString("distance");
					userId = jObjinner.optString("user_id");
					countryCode = jObjinner.optString("country_code");
					currentLat = jObjinner.optString("current_latitude");
					currentLongi = jObjinner.optString("current_longitude");
					carNumber = jObjinner.optString("car_number");
					intrestedMeeeting = jObjinner.optString("interested_in_meeting");
					starSign = jObjinner.optString("star_sign");
					aboutMe = jObjinner.optString("about_me");
					// liked is kept as a string and is "" when absent.
					liked = jObjinner.optString("liked");
					 profession=jObjinner.optInt("profession");
					// saving the parsed data to bean class
					ModalUserProfile modalUserDetail = new ModalUserProfile(
															userName, emailId,
															mobileNumber,
															currentloc, DOB,
															maritalStatus,
															intrestedIn,
															height, sexuality,
															eyes, bodyType,
															smoking, drinking,
															education, gender,
															imgUrl1, imgUrl2,
															imgUrl3, imgUrl4,
															imgUrl5, imgUrl6,
															userId, lat, lng,
															age, distance,
															countryCode,
															currentLat,
															currentLongi,
															carNumber,
															intrestedMeeeting,
															starSign, liked, aboutMe,profession);
					// If a later element throws, the loop ends, and the returned list holds the
					// profiles parsed before that element.
					listUserProfiles.add(modalUserDetail);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Empty when error_code is not 200, or when the first element fails to parse.
		return listUserProfiles;
	}

}
