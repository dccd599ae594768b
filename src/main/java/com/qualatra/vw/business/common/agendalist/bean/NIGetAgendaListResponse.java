/*
 * Agenda-list response narrowing data to NIGetAgendaListResponseData; the getter casts, so any
 * other data type fails on read.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetAgendaListResponse extends NIJsonBaseResponse{

	public NIGetAgendaListResponseData getData() {
		return (NIGetAgendaListResponseData)super.getData();
	}

	public void setData(NIGetAgendaListResponseData data) {
		super.setData(data);
	}
}
