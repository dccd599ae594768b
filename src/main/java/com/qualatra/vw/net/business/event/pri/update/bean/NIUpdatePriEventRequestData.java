/*
 * Mutable holder for an update request: a user id, a NINaviEvent and the list of joining friends.
 * Every field starts null. Each setter stores the given reference as is, so a list passed in stays
 * shared with the caller.
 */
package com.qualatra.vw.net.business.event.pri.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriend;

import java.util.List;

public class NIUpdatePriEventRequestData extends NIJsonBaseRequestData {
	private String userId = null;
	private NINaviEvent event = null;
	private List<NIForwardFriend> joinUsers = null;

	public NIUpdatePriEventRequestData() {
		super();
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
