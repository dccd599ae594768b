/*
 * One contact in a friend list: seven strings for phone, first, last, real and screen names, email
 * and vwContactId, plus an NIImage. NIGetFriendListResponse holds a list of these.
 */
package com.qualatra.vw.business.friend.getfriendslist.bean;

import com.qualatra.vw.business.friend.syncfriends.bean.NIImage;

public class NIContact {
	private String mobilephone;
	private String firstname;
	private String lastname;
	/**
	 * realname is stored separately from firstname and lastname; nothing here builds it from them.
	 */
	private String realname;
	private String screenName;
	private String email;
	private String vwContactId;
	/**
	 * Held by reference; the NIImage type comes from the friend sync package.
	 */
	private NIImage image;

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

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVwContactId() {
		return vwContactId;
	}

	public void setVwContactId(String vwContactId) {
		this.vwContactId = vwContactId;
	}

	public NIImage getImage() {
		return image;
	}

	public void setImage(NIImage image) {
		this.image = image;
	}
}
