/*
 * Holds one user's profile as a mutable bean of mostly string fields. It is filled by one of five
 * constructors, each of which sets a different subset of fields, and then read or changed through
 * plain getters and setters. Any field a constructor does not take keeps its Java default: null
 * for references and 0 for ints. The class is Serializable with the bitmap list excluded, clone
 * makes a shallow field copy, and compareTo orders profiles by name ignoring case.
 */
package com.calvavel.carmadate.modal;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class ModalUserProfile implements Serializable, Cloneable, Comparable<ModalUserProfile> {

	/**
	 * Pinned so that serialized profiles are matched by this fixed value rather than one computed
	 * from the class layout; changing it makes streams written earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String email;
	private String mobile;
	private String location;
	private String dob;
	private int maritalStatus;
	private int intrestedIn;
	private int height;
	private String sexuality;
	private String eye;
	private String fitness;
	private String smoking;
	private String drink;
	private String education;
	private String gender;
	private String userId;
	private String carNumber;
	private String age;
	private String lat;
	private String lng;
	private String distance;
	private String countryCode;
	private String latCity;
	private String lngCity;
	private String sexIntrestVisibility;
	/**
	 * Transient, so serialization skips the in-memory pictures and a deserialized profile comes
	 * back with this list null; the six URL strings below are serialized normally.
	 */
	private transient List<Bitmap> imgProfile;
	/**
	 * Six separate slots rather than a collection, each with its own accessor pair; four
	 * constructors take all six URLs in order, while the bitmap-list constructor takes none and
	 * leaves them null.
	 */
	private String urlImage1,urlImage2,urlImage3,urlImage4,urlImage5,urlImage6;
	private String intrestedMeeting;
	private String starSign;
	private String aboutMe;
	private int occupation;
	/**
	 * Only the second constructor and setLiked assign this, so profiles built any other way report
	 * null here.
	 */
	private String liked;


	public int getOccupation() {
		return occupation;
	}

	public void setOccupation(int occupation) {
		this.occupation = occupation;
	}

	public String getAboutMe() {
		return aboutMe;
	}

	public void setAboutMe(String aboutMe) {
		this.aboutMe = aboutMe;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to the list show up in
	 * this profile and in any clone sharing it.
	 */
	public List<Bitmap> getImgProfile() {
		return imgProfile;
	}

	/**
	 * Stores the reference as passed, without copying; passing null clears the pictures.
	 */
	public void setImgProfile(List<Bitmap> imgProfile) {
		this.imgProfile = imgProfile;
	}

	public String getUrlImage1() {
		return urlImage1;
	}

	public void setUrlImage1(String urlImage1) {
		this.urlImage1 = urlImage1;
	}

	public String getUrlImage2() {
		return urlImage2;
	}

	public void setUrlImage2(String urlImage2) {
		this.urlImage2 = urlImage2;
	}

	public String getUrlImage3() {
		return urlImage3;
	}

	public void setUrlImage3(String urlImage3) {
		this.urlImage3 = urlImage3;
	}

	public String getUrlImage4() {
		return urlImage4;
	}

	public void setUrlImage4(String urlImage4) {
		this.urlImage4 = urlImage4;
	}

	public String getUrlImage5() {
		return urlImage5;
	}

	public void setUrlImage5(String urlImage5) {
		this.urlImage5 = urlImage5;
	}

	public String getUrlImage6() {
		return urlImage6;
	}

	public void setUrlImage6(String urlImage6) {
		this.urlImage6 = urlImage6;
	}

	public String getSexIntrestVisibility() {
		return sexIntrestVisibility;
	}

	public void setSexIntrestVisibility(String sexIntrestVisibility) {
		this.sexIntrestVisibility = sexIntrestVisibility;
	}

	public String getLngCity() {
		return lngCity;
	}

	public void setLngCity(String lngCity) {
		this.lngCity = lngCity;
	}

	public String getLatCity() {
		return latCity;
	}

	public void setLatCity(String latCity) {
		this.latCity = latCity;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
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

	/**
	 * Age, coordinates and distance are all kept as text, so any numeric use needs parsing by the
	 * caller.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Only the first two constructors set distance; profiles from the other three hold null until
	 * setDistance is called.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Takes 34 arguments, including user id, lat/lng and distance, but not liked,
	 * sexIntrestVisibility or bitmaps, which stay null. Note the order here is lat, lng, age,
	 * while the fifth constructor takes age, lat, lng.
	 */
	public ModalUserProfile(String name, String email, String mobile,
			String location, String dob, int maritalStatus,
			int intrestedIn, int height, String sexuality, String eye,
			String fitness, String smoking, String drink, String education,
			String gender,String urlImage1,String urlImage2,String urlImage3,String urlImage4,String urlImage5,String urlImage6,String userid,String lat,String lng,String age,String distance,String countryCode,String latCity,String lngCity,String carNumber,String intrestedMeeting,String starSign,String aboutMe,int occupation) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.location = location;
		this.dob = dob;
		this.maritalStatus = maritalStatus;
		this.intrestedIn = intrestedIn;
		this.height = height;
		this.sexuality = sexuality;
		this.eye = eye;
		this.fitness = fitness;
		this.smoking = smoking;
		this.drink = drink;
		this.education = education;
		this.gender = gender;
		this.urlImage1 = urlImage1;
		this.urlImage2 = urlImage2;
		this.urlImage3 = urlImage3;
		this.urlImage4 = urlImage4;
		this.urlImage5 = urlImage5;
		this.urlImage6 = urlImage6;
		// Goes through the setter, which in the shown code only assigns the field, so the effect
		// matches a direct assignment.
		setUserId(userid);
		this.lat = lat;
		this.lng = lng;
		this.age = age;
		this.distance = distance;
		this.countryCode = countryCode;
		this.latCity = latCity;
		this.lngCity = lngCity;
		this.carNumber = carNumber;
		this.intrestedMeeting = intrestedMeeting;
		this.starSign = starSign;
		this.aboutMe = aboutMe;
		this.occupation = occupation;
	}

	/**
	 * Same as the first constructor plus liked, inserted between starSign and aboutMe, making 35
	 * arguments. Overloads are chosen by argument count, so a 35-argument call lands here. Because
	 * the neighbouring parameters are all strings, shifting one argument by a position compiles
	 * fine but silently moves values into the wrong fields.
	 */
	public ModalUserProfile(String name, String email, String mobile,
							String location, String dob, int maritalStatus,
							int intrestedIn, int height, String sexuality, String eye,
							String fitness, String smoking, String drink, String education,
							String gender,String urlImage1,String urlImage2,String urlImage3,String urlImage4,String urlImage5,String urlImage6,String userid,String lat,String lng,String age,String distance,String countryCode,String latCity,String lngCity,String carNumber,String intrestedMeeting,String starSign,String liked,String aboutMe,int occupation) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.location = location;
		this.dob = dob;
		this.maritalStatus = maritalStatus;
		this.intrestedIn = intrestedIn;
		this.height = height;
		this.sexuality = sexuality;
		this.eye = eye;
		this.fitness = fitness;
		this.smoking = smoking;
		this.drink = drink;
		this.education = education;
		this.gender = gender;
		this.urlImage1 = urlImage1;
		this.urlImage2 = urlImage2;
		this.urlImage3 = urlImage3;
		this.urlImage4 = urlImage4;
		this.urlImage5 = urlImage5;
		this.urlImage6 = urlImage6;
		setUserId(userid);
		this.lat = lat;
		this.lng = lng;
		this.age = age;
		this.distance = distance;
		this.countryCode = countryCode;
		this.latCity = latCity;
		this.lngCity = lngCity;
		this.carNumber = carNumber;
		this.intrestedMeeting = intrestedMeeting;
		this.starSign = starSign;
		this.liked = liked;
		this.aboutMe = aboutMe;
		this.occupation = occupation;
	}

	/**
	 * The only constructor taking decoded bitmaps, with 25 arguments. It sets no image URLs, user
	 * id, lat/lng, distance, sexIntrestVisibility or liked, and since the list is transient,
	 * pictures supplied here are lost if the object is serialized.
	 */
	public ModalUserProfile(String name, String email, String mobile,
			String location, String dob, int maritalStatus,
			int intrestedIn, int height, String sexuality, String eye,
			String fitness, String smoking, String drink, String education,
			String gender,List<Bitmap> imgProfile,String age,String countryCode,String latCity,String lngCity,String carNumber,String intrestedMeeting,String starSign,String aboutMe,int occupation) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.location = location;
		this.dob = dob;
		this.maritalStatus = maritalStatus;
		this.intrestedIn = intrestedIn;
		this.height = height;
		this.sexuality = sexuality;
		this.eye = eye;
		this.fitness = fitness;
		this.smoking = smoking;
		this.drink = drink;
		this.education = education;
		this.gender = gender;
		// Uses the setter, so the caller's list is kept by reference.
		setImgProfile(imgProfile);
		this.age = age;
		this.countryCode = countryCode;
		this.latCity = latCity;
		this.lngCity = lngCity;
		this.carNumber = carNumber;
		this.intrestedMeeting = intrestedMeeting;
		this.starSign = starSign;
		this.aboutMe = aboutMe;
		this.occupation = occupation;
	}

	/**
	 * URL-based variant with 30 arguments that omits user id, lat/lng, distance,
	 * sexIntrestVisibility and liked; a profile built this way needs setUserId before anything
	 * relies on getUserId.
	 */
	public ModalUserProfile(String name, String email, String mobile,
							String location, String dob, int maritalStatus,
							int intrestedIn, int height, String sexuality, String eye,
							String fitness, String smoking, String drink, String education,
							String gender,String urlImage1,String urlImage2,String urlImage3,String urlImage4,String urlImage5,String urlImage6,String age,String countryCode,String latCity,String lngCity,String carNumber,String intrestedMeeting,String starSign,String aboutMe,int occupation) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.location = location;
		this.dob = dob;
		this.maritalStatus = maritalStatus;
		this.intrestedIn = intrestedIn;
		this.height = height;
		this.sexuality = sexuality;
		this.eye = eye;
		this.fitness = fitness;
		this.smoking = smoking;
		this.drink = drink;
		this.education = education;
		this.gender = gender;
		this.urlImage1 = urlImage1;
		this.urlImage2 = urlImage2;
		this.urlImage3 = urlImage3;
		this.urlImage4 = urlImage4;
		this.urlImage5 = urlImage5;
		this.urlImage6 = urlImage6;

		this.age = age;
		this.countryCode = countryCode;
		this.latCity = latCity;
		this.lngCity = lngCity;
		this.carNumber = carNumber;
		this.intrestedMeeting = intrestedMeeting;
		this.starSign = starSign;
		this.aboutMe = aboutMe;
		this.occupation = occupation;
	}

	/**
	 * Like the previous constructor but with lat, lng and sexIntrestVisibility added, for 33
	 * arguments. It still leaves user id, distance and liked null.
	 */
	public ModalUserProfile(String name, String email, String mobile,
							String location, String dob, int maritalStatus,
							int intrestedIn, int height, String sexuality, String eye,
							String fitness, String smoking, String drink, String education,
							String gender,String urlImage1,String urlImage2,String urlImage3,String urlImage4,String urlImage5,String urlImage6,String age,String lat,String lng,String countryCode,String latCity,String lngCity,String sexIntrestVisibility,String carNumber,String intrestedMeeting,String starSign,String aboutMe,int occupation) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.location = location;
		this.dob = dob;
		this.maritalStatus = maritalStatus;
		this.intrestedIn = intrestedIn;
		this.height = height;
		this.sexuality = sexuality;
		this.eye = eye;
		this.fitness = fitness;
		this.smoking = smoking;
		this.drink = drink;
		this.education = education;
		this.gender = gender;
		this.urlImage1 = urlImage1;
		this.urlImage2 = urlImage2;
		this.urlImage3 = urlImage3;
		this.urlImage4 = urlImage4;
		this.urlImage5 = urlImage5;
		this.urlImage6 = urlImage6;
		this.age = age;
		this.lat = lat;
		this.lng = lng;
		this.countryCode = countryCode;
		this.latCity = latCity;
		this.lngCity = lngCity;
		this.sexIntrestVisibility = sexIntrestVisibility;
		this.carNumber = carNumber;
		this.intrestedMeeting = intrestedMeeting;
		this.starSign = starSign;
		this.aboutMe = aboutMe;
		this.occupation = occupation;
	}

	/**
	 * intrestedMeeting, starSign, aboutMe and occupation are taken by all five constructors, so
	 * they are always assigned, although possibly with null.
	 */
	public String getIntrestedMeeting() {
		return intrestedMeeting;
	}

	public void setIntrestedMeeting(String intrestedMeeting) {
		this.intrestedMeeting = intrestedMeeting;
	}

	public String getStarSign() {
		return starSign;
	}

	public void setStarSign(String starSign) {
		this.starSign = starSign;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	/**
	 * maritalStatus, intrestedIn, height and occupation are ints, so unlike the string fields they
	 * can never be null; every constructor assigns all four.
	 */
	public int getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public int getIntrestedIn() {
		return intrestedIn;
	}

	public void setIntrestedIn(int intrestedIn) {
		this.intrestedIn = intrestedIn;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getSexuality() {
		return sexuality;
	}

	public void setSexuality(String sexuality) {
		this.sexuality = sexuality;
	}

	public String getEye() {
		return eye;
	}

	public void setEye(String eye) {
		this.eye = eye;
	}

	public String getFitness() {
		return fitness;
	}

	public void setFitness(String fitness) {
		this.fitness = fitness;
	}

	public String getSmoking() {
		return smoking;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	/**
	 * Returns null unless the profile came from one of the first two constructors or setUserId was
	 * called afterwards.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	/**
	 * Object.clone copies each field value: strings and ints are duplicated by value or by
	 * immutable reference, but the bitmap list is shared between original and copy. Because the
	 * class implements Cloneable, super.clone does not throw here, yet the declared exception
	 * still forces callers to catch it.
	 */
	@Override
	public ModalUserProfile clone() throws CloneNotSupportedException {
		return (ModalUserProfile) super.clone();
	}

	/**
	 * Compares names with compareToIgnoreCase, so "alice" sorts before "Bob" (negative result) and
	 * "ANN" versus "ann" gives 0. A null name on either side throws NullPointerException, so a
	 * sort needs every profile's name set. Profiles whose names differ only in case compare as
	 * equal, so sorted sets and maps keep just one of them.
	 */
	@Override
	public int compareTo(ModalUserProfile another) {
		return name.compareToIgnoreCase(another.getName());
	}

}
