/*
 * Holds the fields of one contact for a sync request: an action string, the phone number, three
 * name parts and an NIImage. Every field starts as null and is written only through its setter,
 * with no checks on the value.
 */
package com.qualatra.vw.business.friend.syncfriends.bean;

public class NIContactRequest {
	private String action;
	private String mobilephone;
	private String firstname;
	private String lastname;
	private String nickname;
	/**
	 * Kept as the same NIImage object passed in, so later changes to that object show through
	 * getImage.
	 */
	private NIImage image;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public NIImage getImage() {
		return image;
	}

	public void setImage(NIImage image) {
		this.image = image;
	}
}
