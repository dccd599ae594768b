/*
 * Holds a parsed get-event reply: the event itself and the joinUsers entries.
 */
package com.qualatra.vw.business.event.common.getevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviEvent;

import java.util.List;

public class NIGetEventResponseData extends NIJsonBaseResponseData {
	
	private NINaviEvent event;
	/**
	 * Stays null when the reply has no joinUsers key. It is an empty list when the key is present
	 * with no entries.
	 */
	private List<NIJoinUser> joinUsers;
	
	public NINaviEvent getEvent() {
		return event;
	}
	public void setEvent(NINaviEvent event) {
		this.event = event;
	}
	public List<NIJoinUser> getJoinUsers() {
		return joinUsers;
	}
	public void setJoinUsers(List<NIJoinUser> joinUsers) {
		this.joinUsers = joinUsers;
	}
}
