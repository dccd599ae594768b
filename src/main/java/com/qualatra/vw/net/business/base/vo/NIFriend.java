/*
 * Holds a friend's id and name as plain strings that stay null until set, with no checks in the
 * setters.
 */
package com.qualatra.vw.net.business.base.vo;

public class NIFriend {
	private String friendId;
	private String friendName;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
}
