/*
 * Abstract base for entries in the agenda list. It holds the id, type string and time shared by
 * NIEventAgenda and NIMmfAgenda, with plain accessors.
 */
package com.qualatra.vw.net.business.common.agendalist.bean;

import java.util.Date;

public abstract class NIAgendaInfo
{
	private String id;
	private String agendaType;
	/**
	 * Stored and returned by reference, so changes to the Date made elsewhere show up here.
	 */
	private Date agendaTime;
	
	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public String getAgendaType()
	{
		return agendaType;
	}

	public void setAgendaType( String agendaType )
	{
		this.agendaType = agendaType;
	}

	public Date getAgendaTime()
	{
		return agendaTime;
	}

	public void setAgendaTime( Date agendaTime )
	{
		this.agendaTime = agendaTime;
	}

}
