/*
 * Agenda list payload. Its entries are typed as the abstract NIAgendaInfo, so each may be an event
 * or an MMF subclass.
 */
package com.qualatra.vw.net.business.common.agendalist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetAgendaListResponseData extends NIJsonBaseResponseData
{
	private List<NIAgendaInfo> agendaList;
	/**
	 * Held separately from agendaList, so it need not equal the list's size; it is 0 until set.
	 */
	private int total;
	
	public List<NIAgendaInfo> getAgendaList()
	{
		return agendaList;
	}
	public void setAgendaList( List<NIAgendaInfo> agendaList )
	{
		this.agendaList = agendaList;
	}
	public int getTotal()
	{
		return total;
	}
	public void setTotal( int total )
	{
		this.total = total;
	}
}
