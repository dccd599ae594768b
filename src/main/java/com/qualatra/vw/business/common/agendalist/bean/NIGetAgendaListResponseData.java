/*
 * Response payload holding the agenda entries and a total; entries are typed as the abstract
 * NIAgendaInfo, so each element is a concrete subclass.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetAgendaListResponseData extends NIJsonBaseResponseData {

	private List<NIAgendaInfo> agendaList;
	/**
	 * Stored separately from agendaList and defaults to 0; nothing here ties it to the list size.
	 */
	private int total;

	public List<NIAgendaInfo> getAgendaList() {
		return agendaList;
	}

	public void setAgendaList(List<NIAgendaInfo> agendaList) {
		this.agendaList = agendaList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
