/*
 * Request payload that adds three things to NIJsonBaseRequestData: the sender as userId and
 * userName, the recipients as a list of NIForwardFriend entries, and one NINaviPoi. None of these
 * is validated.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import java.util.List;

public class NIForwardFriendRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	/**
	 * Each element is a full NIForwardFriend with an id and a name, not a bare id string.
	 */
	private List<NIForwardFriend> friendIdList;
	private NINaviPoi poi;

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

	public List<NIForwardFriend> getFriendIdList() {
		return friendIdList;
	}

	public void setFriendIdList(List<NIForwardFriend> friendIdList) {
		this.friendIdList = friendIdList;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}
}
