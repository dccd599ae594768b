/*
 * Request data for creating an MMF: the creator's ID and name, the friend's ID and a description.
 */
package com.qualatra.vw.business.mmf.createmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * Unlike NICreateMMHRequestData it has no lifeTime or poi; its four fields are the other four of
 * that class, with the same names.
 */
public class NICreateMMFRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private String friendId;
	private String requestDesc;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getRequestDesc() {
		return requestDesc;
	}

	public void setRequestDesc(String requestDesc) {
		this.requestDesc = requestDesc;
	}
}
