/*
 * Records one payment: who paid, by which method, for which package and on which platform, plus
 * its status and creation time. It also keeps a transaction id and short description, the base,
 * discounted and final amounts, chat days, an images count and a transaction type. All sixteen
 * values are strings held without validation or conversion, and each has a getter and a setter.
 * Nothing here derives one amount from another, so the code that builds the object must keep
 * amount, discountedAmount and finalAmount consistent.
 */
package com.calvavel.carmadate.modal;

public class ModalPaymentInfo {
	/**
	 * Stored as a string rather than a boolean; no value is checked here.
	 */
	private String promoApplied;
	private String userId;
	private String method;
	private String appliedPromoCodeId;
	private String packegeId;
	private String platform;
	private String status;
	private String createTime;
	/**
	 * Holds the transaction id exactly as given; its format is not checked.
	 */
	private String paypalTransectionId;
	private String shortDescription;
	/**
	 * Amounts are kept as text, so any arithmetic on them needs parsing first. A non-numeric
	 * string fails only at that later point.
	 */
	private String finalAmount;
	private String amount;
	private	String discountedAmount;
	private	String chatDays;
	private String imagesCount;
	private	String transectionType;

	/**
	 * Sixteen string parameters in a row mean a swapped pair, such as amount and finalAmount,
	 * still compiles. Callers must follow this exact order, which matches the field declarations.
	 */
	public ModalPaymentInfo(String promoApplied, String userId,
                            String method, String appliedPromoCodeId, String packegeId,
                            String platform, String status, String createTime,
                            String paypalTransectionId, String shortDescription,
                            String finalAmount, String amount, String discountedAmount,
                            String chatDays, String imagesCount, String transectionType) {
		this.promoApplied = promoApplied;
		this.userId = userId;
		this.method = method;
		this.appliedPromoCodeId = appliedPromoCodeId;
		this.packegeId = packegeId;
		this.platform = platform;
		this.status = status;
		this.createTime = createTime;
		this.paypalTransectionId = paypalTransectionId;
		this.shortDescription = shortDescription;
		this.finalAmount = finalAmount;
		this.amount = amount;
		this.discountedAmount = discountedAmount;
		this.chatDays = chatDays;
		this.imagesCount = imagesCount;
		this.transectionType = transectionType;
	}
	public String getPromoApplied() {
		return promoApplied;
	}
	public void setPromoApplied(String promoApplied) {
		this.promoApplied = promoApplied;
	}
	public String getImagesCount() {
		return imagesCount;
	}
	public void setImagesCount(String imagesCount) {
		this.imagesCount = imagesCount;
	}
	public String getChatDays() {
		return chatDays;
	}
	public void setChatDays(String chatDays) {
		this.chatDays = chatDays;
	}
	public String getDiscountedAmount() {
		return discountedAmount;
	}
	public void setDiscountedAmount(String discountedAmount) {
		this.discountedAmount = discountedAmount;
	}
	public String getTransectionType() {
		return transectionType;
	}
	public void setTransectionType(String transectionType) {
		this.transectionType = transectionType;
	}
	public String getFinalAmount() {
		return finalAmount;
	}
	public void setFinalAmount(String finalAmount) {
		this.finalAmount = finalAmount;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public String getPaypalTransectionId() {
		return paypalTransectionId;
	}
	public void setPaypalTransectionId(String paypalTransectionId) {
		this.paypalTransectionId = paypalTransectionId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getAppliedPromoCodeId() {
		return appliedPromoCodeId;
	}
	public void setAppliedPromoCodeId(String appliedPromoCodeId) {
		this.appliedPromoCodeId = appliedPromoCodeId;
	}
	public String getPackegeId() {
		return packegeId;
	}
	public void setPackegeId(String packegeId) {
		this.packegeId = packegeId;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
