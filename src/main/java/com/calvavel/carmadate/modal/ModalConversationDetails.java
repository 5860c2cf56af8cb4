/*
 * Describes one conversation between two users: its id, the fromId and toId, a numeric tillValid
 * value, whether it was initiated, and a remaining-images count kept as text. It is a plain
 * mutable holder with no checks.
 */
package com.calvavel.carmadate.modal;

public class ModalConversationDetails {

	private String conversationId;
	private String fromId;
	private	String toId;
	private	long tillValid;
	private String remaningImages;

	public String getRemaningImages() {
		return remaningImages;
	}

	public void setRemaningImages(String remaningImages) {
		this.remaningImages = remaningImages;
	}

	/**
	 * Set only by the constructor and setInitiated, and read through isInitiated rather than a
	 * get-prefixed method.
	 */
	private	boolean  initiated;

	/**
	 * The last argument, remainingImage, is stored in the remaningImages field.
	 */
	public ModalConversationDetails(String conversationId, String fromId,
                                    String toId, long tillValid, boolean initiated, String remainingImage) {
		this.conversationId = conversationId;
		this.fromId = fromId;
		this.toId = toId;
		this.tillValid = tillValid;
		this.initiated = initiated;
		this.remaningImages = remainingImage;
	}
	public String getConversationId() {
		return conversationId;
	}
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	public String getFromId() {
		return fromId;
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public long getTillValid() {
		return tillValid;
	}
	public void setTillValid(long tillValid) {
		this.tillValid = tillValid;
	}
	public boolean isInitiated() {
		return initiated;
	}
	public void setInitiated(boolean initiated) {
		this.initiated = initiated;
	}

}
