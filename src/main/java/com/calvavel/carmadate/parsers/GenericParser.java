/*
 * Reads the status envelope shared by responses (error_string, error_code, result) into a
 * ModalGeneric. It returns null when the text is not JSON or either required field is missing.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalGeneric;

import org.json.JSONObject;

public class GenericParser {

	public static ModalGeneric parseGeneric(String response){
		ModalGeneric modalGeneric = null;
		try {
			JSONObject jObj = new JSONObject(response);
			String errorStirng = jObj.getString("error_string");
			int errorCode = jObj.getInt("error_code");
			// optBoolean gives false when "result" is absent, so that case never fails the parse.
			boolean result = jObj.optBoolean("result");
			modalGeneric = new ModalGeneric(errorStirng, errorCode, result);
			
		} catch (Exception e) {
		}
		return modalGeneric;
	}
}
