/*
 * Carries one chat message as nine string fields and lets it pass between Android components as a
 * Parcelable. The public constructor or the setters fill the fields. writeToParcel flattens them
 * in a fixed order, and CREATOR rebuilds a copy through the private Parcel constructor, which
 * reads them back in that same order. No field is validated, so any of them may be null.
 */
package com.calvavel.carmadate.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class ModalChatMsg implements Parcelable {

	private String conversationId;
	private	String file;
	private	String messageType;
	private	String fromUserId;
	private String message;
	private String time;
	private String toUserId;
	private String isNotification;
	private	String remainingImages;

	public String getRemainingImages() {
		return remainingImages;
	}

	public void setRemainingImages(String remainingImages) {
		this.remainingImages = remainingImages;
	}

	/**
	 * Returns the isNotification string as stored; it is not parsed into a boolean here.
	 */
	public String getNotification() {
		return isNotification;
	}

	public void setIsNotification(String isNotification) {
		this.isNotification = isNotification;
	}

	public String getConversationId() {
		return conversationId;
	}
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getFromUserId() {
		return fromUserId;
	}


	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}


	public String getFile() {
		return file;
	}


	public void setFile(String file) {
		this.file = file;
	}
	public ModalChatMsg(String conversationId, String file,
						String messageType, String fromUserId, String message,
						String time, String toUserId, String isNotification, String remainingImages) {
		this.conversationId = conversationId;
		this.file = file;
		this.messageType = messageType;
		this.fromUserId = fromUserId;
		this.message = message;
		this.time = time;
		this.toUserId = toUserId;
		this.isNotification = isNotification;
		this.remainingImages = remainingImages;
	}
	/**
	 * Android finds this static field by name to recreate instances from a Parcel; newArray only
	 * allocates an array of the requested size filled with nulls.
	 */
	public static final Creator<ModalChatMsg> CREATOR = new Creator<ModalChatMsg>() {
		@Override
		public ModalChatMsg createFromParcel(Parcel source) {

			return new ModalChatMsg(source);
		}

		@Override
		public ModalChatMsg[] newArray(int size) {
			return new ModalChatMsg[size];
		}
	};
	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors or other special objects.
		return 0;
	}
	/**
	 * Reads must follow the write order in writeToParcel, field for field; inserting or swapping
	 * one read shifts every later value into the wrong field.
	 */
	private ModalChatMsg(Parcel in){
		conversationId = in.readString();
		file = in.readString();
		messageType = in.readString();
		fromUserId = in.readString();
		message = in.readString();
		time = in.readString();
		toUserId = in.readString();
		isNotification = in.readString();
		remainingImages = in.readString();
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A new field needs its write here and its read at the same position in the Parcel
		// constructor.
		parcel.writeString(conversationId);
		parcel.writeString(file);
		parcel.writeString(messageType);
		parcel.writeString(fromUserId);
		parcel.writeString(message);
		parcel.writeString(time);
		parcel.writeString(toUserId);
		parcel.writeString(isNotification);
		parcel.writeString(remainingImages);
	}
}
