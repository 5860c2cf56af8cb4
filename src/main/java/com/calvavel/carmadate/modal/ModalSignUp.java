package com.calvavel.carmadate.modal;

import java.io.Serializable;

public class ModalSignUp implements Serializable {
	private String eMail;
	private String mobile;
	private String password;
	private String userName;
	private String dateOfBirth;
	private String currentLocation;
	private String gender;
	private String userId;
	private String facebookId;
	private String errorMsg;
	private String countryCode;
	private String carNumber;

	public ModalSignUp(String eMail, String mobile, String password, String userName, String dateOfBirth,
			String currentLocation, String gender, String userId, String facebookId, String errorMsg,
			String countryCode, String carNumber) {
		this.eMail = eMail;
		this.mobile = mobile;
		this.password = password;
		this.userName = userName;
		this.dateOfBirth = dateOfBirth;
		this.currentLocation = currentLocation;
		this.gender = gender;
		this.userId = userId;
		this.facebookId = facebookId;
		this.errorMsg = errorMsg;
		this.countryCode = countryCode;
		this.carNumber = carNumber;
	}

	public String geteMail() {
		return eMail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public String getGender() {
		return gender;
	}

	public String getUserId() {
		return userId;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCarNumber() {
		return carNumber;
	}
}
