/*
 * Friend-list response on top of NIXmlBaseResponse: a vwId, an error flag with number and text,
 * and a list of NIContact.
 */
package com.qualatra.vw.business.friend.getfriendslist.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import java.util.List;

public class NIGetFriendListResponse extends NIXmlBaseResponse {
	private String vwId;
	/**
	 * The three error fields are set independently, so nothing here keeps them consistent;
	 * errorNumber defaults to 0 and errorText to null.
	 */
	private boolean error;
	private int errorNumber;
	private String errorText;
	/**
	 * Stays null if never set; there is no empty-list default.
	 */
	private List<NIContact> friendsList;

	public String getVwId() {
		return vwId;
	}

	public void setVwId(String vwId) {
		this.vwId = vwId;
	}

	public boolean getError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public int getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public List<NIContact> getFriendsList() {
		return friendsList;
	}

	public void setFriendsList(List<NIContact> friendsList) {
		this.friendsList = friendsList;
	}
}
