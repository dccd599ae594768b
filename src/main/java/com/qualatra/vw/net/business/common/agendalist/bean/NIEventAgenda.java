/*
 * Event entry in the agenda list. It adds the event and its joined users to the id, type and time
 * inherited from NIAgendaInfo.
 */
package com.qualatra.vw.net.business.common.agendalist.bean;

import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;

import java.util.List;

public class NIEventAgenda extends NIAgendaInfo
{

	private NINaviEvent event;
	/**
	 * Null until set; the list passed in is kept by reference, not copied.
	 */
	private List<NIJoinUser> joinUsers;
	
	public List<NIJoinUser> getJoinUsers()
	{
		return joinUsers;
	}
	public void setJoinUsers( List<NIJoinUser> joinUsers )
	{
		this.joinUsers = joinUsers;
	}
	public NINaviEvent getEvent()
	{
		return event;
	}
	public void setEvent( NINaviEvent event )
	{
		this.event = event;
	}

}
