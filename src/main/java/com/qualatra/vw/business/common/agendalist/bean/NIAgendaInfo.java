/*
 * Abstract base for one agenda entry: an id, a type string and a time. Only subclasses such as
 * NIEventAgenda can be created.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import java.util.Date;

//代办列表项
public abstract class NIAgendaInfo {

	private String id;
	private String agendaType;
	private Date agendaTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgendaType() {
		return agendaType;
	}

	public void setAgendaType(String agendaType) {
		this.agendaType = agendaType;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this entry.
	 */
	public Date getAgendaTime() {
		return agendaTime;
	}

	public void setAgendaTime(Date agendaTime) {
		this.agendaTime = agendaTime;
	}
}
