/*
 * Gathers the criteria for one search. These are ageMon and ageMax, lookingFor, range, marital
 * status, a photo requirement, and the searching user with lat and lng. There is also a car flag
 * with a car search string, and lifestyle filters: star sign, interests, eyes, fitness, sexuality,
 * smoking and drinking. Every value except isCar is a string stored without parsing or range
 * checks. Each field has a getter and a setter.
 */
package com.calvavel.carmadate.modal;

public class ModalSearchFlirts {

	private String ageMon;
	private String ageMax;
	private String lookingFor;
	private String range;
	private String maritalStatus;
	private String photoRequired;
	private String userId;
	/**
	 * lat and lng are stored as strings; nothing here checks that they are numeric or that both
	 * are set.
	 */
	private String lat;
	private String lng;
	/**
	 * This is the only non-string criterion; its accessors are isCar() and setIsCar().
	 */
	private	boolean isCar;
	private	String carSearchStr;
	private String starSign;
	private String intrested;
	private String intrestedMeeting;
	private String fitness;
	private	String sexuality;
	private String smoke;
	private String drink;
	private	String eyes;

	/**
	 * Nineteen positional parameters. eyes comes fifteenth, before fitness, although it is
	 * declared last among the fields, so pass arguments in this signature's order, not the field
	 * order.
	 */
	public ModalSearchFlirts(String ageMon, String ageMax, String lookingFor,
                             String range, String maritalStatus, String photoRequired,
                             String userId, String lat, String lng, boolean isCar, String carSearchStr, String starSign, String intrested, String intrestedMeeting, String eyes, String fitness, String sexuality, String smoke, String drink) {
		this.ageMon = ageMon;
		this.ageMax = ageMax;
		this.lookingFor = lookingFor;
		this.range = range;
		this.maritalStatus = maritalStatus;
		// Stored as a string, not a boolean, and its accepted values are not checked here.
		this.photoRequired = photoRequired;
		this.userId = userId;
		this.lat = lat;
		this.lng = lng;
		// isCar is stored independently of carSearchStr; nothing here links the two or clears one
		// when the other changes.
		this.isCar = isCar;
		this.carSearchStr = carSearchStr;
		this.starSign = starSign;
		this.intrested = intrested;
		this.intrestedMeeting = intrestedMeeting;
		this.fitness = fitness;
		this.sexuality = sexuality;
		this.smoke = smoke;
		this.drink = drink;
		this.eyes = eyes;
	}

	public String getStarSign() {
		return starSign;
	}

	public void setStarSign(String starSign) {
		this.starSign = starSign;
	}

	public String getIntrested() {
		return intrested;
	}

	public void setIntrested(String intrested) {
		this.intrested = intrested;
	}

	public String getIntrestedMeeting() {
		return intrestedMeeting;
	}

	public void setIntrestedMeeting(String intrestedMeeting) {
		this.intrestedMeeting = intrestedMeeting;
	}

	public String getEyes() {
		return eyes;
	}

	public void setEyes(String eyes) {
		this.eyes = eyes;
	}

	public String getSexuality() {
		return sexuality;
	}
	public void setSexuality(String sexuality) {
		this.sexuality = sexuality;
	}
	
	public String getFitness() {
		return fitness;
	}


	public void setFitness(String fitness) {
		this.fitness = fitness;
	}


	public String getSmoke() {
		return smoke;
	}


	public void setSmoke(String smoke) {
		this.smoke = smoke;
	}


	public String getDrink() {
		return drink;
	}


	public void setDrink(String drink) {
		this.drink = drink;
	}


	public boolean isCar() {
		return isCar;
	}


	public void setIsCar(boolean isCar) {
		this.isCar = isCar;
	}


	public String getCarSearchStr() {
		return carSearchStr;
	}


	public void setCarSearchStr(String carSearchStr) {
		this.carSearchStr = carSearchStr;
	}


	public String getAgeMon() {
		return ageMon;
	}


	public void setAgeMon(String ageMon) {
		this.ageMon = ageMon;
	}


	public String getAgeMax() {
		return ageMax;
	}


	public void setAgeMax(String ageMax) {
		this.ageMax = ageMax;
	}


	public String getLookingFor() {
		return lookingFor;
	}


	public void setLookingFor(String lookingFor) {
		this.lookingFor = lookingFor;
	}


	public String getRange() {
		return range;
	}


	public void setRange(String range) {
		this.range = range;
	}


	public String getMaritalStatus() {
		return maritalStatus;
	}


	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}


	public String getPhotoRequired() {
		return photoRequired;
	}


	public void setPhotoRequired(String photoRequired) {
		this.photoRequired = photoRequired;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getLat() {
		return lat;
	}


	public void setLat(String lat) {
		this.lat = lat;
	}


	public String getLng() {
		return lng;
	}


	public void setLng(String lng) {
		this.lng = lng;
	}


}
