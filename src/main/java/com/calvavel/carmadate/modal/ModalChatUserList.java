package com.calvavel.carmadate.modal;

public class ModalChatUserList {
	private String id;
	private String name;
	private String lastmsg;
	private String imgUrl;
	private String status;
	private String time;

	public ModalChatUserList(String id, String name, String lastmsg, String imgUrl, String status, String time) {
		this.id = id;
		this.name = name;
		this.lastmsg = lastmsg;
		this.imgUrl = imgUrl;
		this.status = status;
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLastmsg() {
		return lastmsg;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}
}
