/*
 * Carries the parsed result of fetching one event, which NIGetEventProtocolHandler.parseBody sets:
 * the event itself and, when the server sent them, its participants.
 */
package com.qualatra.vw.net.business.event.common.getevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;

import java.util.List;

public class NIGetEventResponseData extends NIJsonBaseResponseData {

	// 事件对象
	private NINaviEvent event;
	// 参加者信息列表
	private List<NIJoinUser> joinUsers;
	
	public NINaviEvent getEvent() {
		return event;
	}
	public void setEvent(NINaviEvent event) {
		this.event = event;
	}
	/**
	 * Null when the reply body had no joinUsers key, because setJoinUsers is then never called.
	 */
	public List<NIJoinUser> getJoinUsers() {
		return joinUsers;
	}
	public void setJoinUsers(List<NIJoinUser> joinUsers) {
		this.joinUsers = joinUsers;
	}
}
