/*
 * Request data for adding an event: it bundles the requesting user's id and name, one NINaviEvent
 * and a list of NIForwardFriend entries. The event and the list are stored by reference, so later
 * changes to the passed objects show through the getters.
 */
package com.qualatra.vw.business.event.pri.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import java.util.List;

public class NIAddPriEventRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private NINaviEvent event;
	/**
	 * Stays null if never set; nothing here defaults it to an empty list.
	 */
	private List<NIForwardFriend> joinUsers;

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

	public NINaviEvent getEvent() {
		return event;
	}

	public void setEvent(NINaviEvent event) {
		this.event = event;
	}

	public List<NIForwardFriend> getJoinUsers() {
		return joinUsers;
	}

	public void setJoinUsers(List<NIForwardFriend> joinUsers) {
		this.joinUsers = joinUsers;
	}
}
