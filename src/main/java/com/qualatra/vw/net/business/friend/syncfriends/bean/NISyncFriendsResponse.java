/*
 * Reply to a friend-list upload, filled by NISyncFriendsProtocolHandler.parse. It holds the root
 * element's vwId and one NIContactResponse per contact element; the list stays null unless the
 * root element closes.
 */
package com.qualatra.vw.net.business.friend.syncfriends.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;

import java.util.List;

public class NISyncFriendsResponse extends NIXmlBaseResponse {

	private String vwId;

	private List<NIContactResponse> syncFriendsList;

	public String getVwId() {
		return vwId;
	}

	public void setVwId(String vwId) {
		this.vwId = vwId;
	}

	public List<NIContactResponse> getSyncFriendsList() {
		return syncFriendsList;
	}

	public void setSyncFriendsList(List<NIContactResponse> syncFriendsList) {
		this.syncFriendsList = syncFriendsList;
	}

}
