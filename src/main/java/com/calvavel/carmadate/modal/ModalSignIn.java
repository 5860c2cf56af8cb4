package com.calvavel.carmadate.modal;

public class ModalSignIn {
	private String eMail;
	private String password;

	public ModalSignIn(String eMail, String password) {
		this.eMail = eMail;
		this.password = password;
	}

	public String geteMail() {
		return eMail;
	}

	public String getPassword() {
		return password;
	}
}
