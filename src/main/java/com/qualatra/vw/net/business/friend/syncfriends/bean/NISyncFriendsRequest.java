/*
 * Request bean for uploading the phone's contacts. NISyncFriendsProtocolHandler uses apptoken and
 * friendMethod to build the URL, and vwId and the contact list to build the XML body. A null vwId
 * is sent as an empty attribute, and a null list produces a root element with no contacts.
 */
package com.qualatra.vw.net.business.friend.syncfriends.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;

import java.util.List;

public class NISyncFriendsRequest extends NIXmlBaseRequest {

	private String apptoken;

	private String vwId;

	private List<NIContactRequest> syncFriendsList;

	private String friendMethod;

	public String getApptoken() {
		return apptoken;
	}

	public void setApptoken(String apptoken) {
		this.apptoken = apptoken;
	}

	public String getVwId() {
		return vwId;
	}

	public void setVwId(String vwId) {
		this.vwId = vwId;
	}

	public List<NIContactRequest> getSyncFriendsList() {
		return syncFriendsList;
	}

	public void setSyncFriendsList(List<NIContactRequest> syncFriendsList) {
		this.syncFriendsList = syncFriendsList;
	}

	public String getFriendMethod() {
		return friendMethod;
	}

	public void setFriendMethod(String friendMethod) {
		this.friendMethod = friendMethod;
	}

}
