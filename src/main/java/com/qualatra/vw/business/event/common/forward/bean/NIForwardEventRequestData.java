/*
 * Carries a forward request: the sender's userId and userName, the eventId being forwarded, and
 * friendIdList, which holds NIForwardFriend objects rather than strings. The list is kept by
 * reference as passed.
 */
package com.qualatra.vw.business.event.common.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import java.util.List;

public class NIForwardEventRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private List<NIForwardFriend> friendIdList;
	private String eventId;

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

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
