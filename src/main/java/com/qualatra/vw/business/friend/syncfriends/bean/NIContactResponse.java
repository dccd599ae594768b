/*
 * Holds one contact's result from a sync: the action and phone number it answers, plus an error
 * flag, an error number and an error text.
 */
package com.qualatra.vw.business.friend.syncfriends.bean;

public class NIContactResponse {
	private String action;
	private int errorNumber;
	private String mobilephone;
	/**
	 * Nothing ties error to errorNumber or errorText; an unset response reads false, 0 and null,
	 * so callers need to set each one.
	 */
	private boolean error;
	private String errorText;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
}
