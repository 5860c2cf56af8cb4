package com.calvavel.carmadate.modal;

public class ModalNotification {
	private String id;
	private String content;
	private String time;
	private String fromUserId;
	private String notificationType;
	private String notificationStatus;

	public ModalNotification(String id, String content, String time, String fromUserId,
			String notificationType, String notificationStatus) {
		this.id = id;
		this.content = content;
		this.time = time;
		this.fromUserId = fromUserId;
		this.notificationType = notificationType;
		this.notificationStatus = notificationStatus;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public String getNotificationStatus() {
		return notificationStatus;
	}
}
