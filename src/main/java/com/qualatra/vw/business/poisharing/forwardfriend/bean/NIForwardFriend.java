/*
 * Mutable holder pairing a friend id with a friend name; both setters store whatever string they
 * get, null included, without any check.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.bean;

public class NIForwardFriend {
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
