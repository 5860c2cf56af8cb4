package com.calvavel.carmadate.modal;

public class ModalGeneric {
	private String errorString;
	private int errorCode;
	private boolean result;

	public ModalGeneric(String errorString, int errorCode, boolean result) {
		this.errorString = errorString;
		this.errorCode = errorCode;
		this.result = result;
	}

	public String getErrorString() {
		return errorString;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
