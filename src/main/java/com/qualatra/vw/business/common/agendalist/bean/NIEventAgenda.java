/*
 * Agenda entry for an event, adding the event and the users who joined it to the id, type and time
 * inherited from NIAgendaInfo.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;

import java.util.List;

public class NIEventAgenda extends NIAgendaInfo {

	private NINaviEvent event;
	private List<NIJoinUser> joinUsers;

	public NINaviEvent getEvent() {
		return event;
	}

	public void setEvent(NINaviEvent event) {
		this.event = event;
	}

	/**
	 * Returns the stored list, not a copy; it may be null if never set.
	 */
	public List<NIJoinUser> getJoinUsers() {
		return joinUsers;
	}

	public void setJoinUsers(List<NIJoinUser> joinUsers) {
		this.joinUsers = joinUsers;
	}
}
