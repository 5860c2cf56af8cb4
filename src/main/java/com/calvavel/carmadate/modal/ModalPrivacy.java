package com.calvavel.carmadate.modal;

public class ModalPrivacy {
	private String profileVisibility;
	private String sexIntrest;
	private String profileStatus;
	private String searchRange;
	private String loc1;
	private String loc2;
	private double lat1;
	private double longi1;
	private double lat2;
	private double longi2;
	private String carNumberStatus;

	public ModalPrivacy(String profileVisibility, String sexIntrest, String profileStatus, String searchRange,
			String loc1, String loc2, double lat1, double longi1, double lat2, double longi2, String carNumberStatus) {
		this.profileVisibility = profileVisibility;
		this.sexIntrest = sexIntrest;
		this.profileStatus = profileStatus;
		this.searchRange = searchRange;
		this.loc1 = loc1;
		this.loc2 = loc2;
		this.lat1 = lat1;
		this.longi1 = longi1;
		this.lat2 = lat2;
		this.longi2 = longi2;
		this.carNumberStatus = carNumberStatus;
	}

	public String getProfileVisibility() {
		return profileVisibility;
	}

	public String getSexIntrest() {
		return sexIntrest;
	}

	public String getProfileStatus() {
		return profileStatus;
	}

	public String getSearchRange() {
		return searchRange;
	}

	public String getLoc1() {
		return loc1;
	}

	public String getLoc2() {
		return loc2;
	}

	public double getLat1() {
		return lat1;
	}

	public double getLongi1() {
		return longi1;
	}

	public double getLat2() {
		return lat2;
	}

	public double getLongi2() {
		return longi2;
	}

	public String getCarNumberStatus() {
		return carNumberStatus;
	}
}
