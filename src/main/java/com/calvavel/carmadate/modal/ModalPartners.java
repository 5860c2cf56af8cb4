/*
 * Holds the details of one partner: id, name, description, email, website, mobile number, image,
 * offers text, and separate mobile-code, telephone-code and telephone-number fields. Most values
 * have both a getter and a setter. offers, mobileCode, teleCode and teleNumber have only getters,
 * so they cannot change after the constructor runs.
 */
package com.calvavel.carmadate.modal;

public class ModalPartners {

	private String partnerId;
	private String partnerName;
	private String partnerDesc;
	private String partnerEmail;
	private String partnerWebsite;
	private String partnerMobile;
	private String partnerImage;
	private String offers;

	/**
	 * These three come only from the constructor's last three arguments; mobCode is stored as
	 * mobileCode.
	 */
	private String mobileCode;
	private String teleCode;
	private String teleNumber;
	public String getMobileCode() {
		return mobileCode;
	}
	public String getTeleCode() {
		return teleCode;
	}
	public String getTeleNumber() {
		return teleNumber;
	}

	/**
	 * Returns the offers text exactly as passed to the constructor; nothing here splits or parses
	 * it.
	 */
	public String getOffers() {
		return offers;
	}


	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerDesc() {
		return partnerDesc;
	}

	public void setPartnerDesc(String partnerDesc) {
		this.partnerDesc = partnerDesc;
	}

	public String getPartnerEmail() {
		return partnerEmail;
	}

	public void setPartnerEmail(String partnerEmail) {
		this.partnerEmail = partnerEmail;
	}

	public String getPartnerWebsite() {
		return partnerWebsite;
	}

	public void setPartnerWebsite(String partnerWebsite) {
		this.partnerWebsite = partnerWebsite;
	}

	public String getPartnerMobile() {
		return partnerMobile;
	}

	public void setPartnerMobile(String partnerMobile) {
		this.partnerMobile = partnerMobile;
	}

	public String getPartnerImage() {
		return partnerImage;
	}

	public void setPartnerImage(String partnerImage) {
		this.partnerImage = partnerImage;
	}

	/**
	 * All eleven arguments are strings, so callers must keep the positional order exactly. The
	 * eighth argument, offer, is stored in the offers field.
	 */
	public ModalPartners(String partnerId, String partnerName,
                         String partnerDesc, String partnerEmail, String partnerWebsite,
                         String partnerMobile, String partnerImage, String offer, String mobCode, String teleCode, String teleNumber) {
		this.partnerId = partnerId;
		this.partnerName = partnerName;
		this.partnerDesc = partnerDesc;
		this.partnerEmail = partnerEmail;
		this.partnerWebsite = partnerWebsite;
		this.partnerMobile = partnerMobile;
		this.partnerImage = partnerImage;
		this.offers = offer;
		this.mobileCode  = mobCode;
		this.teleCode = teleCode;
		this.teleNumber = teleNumber;
	}
}
