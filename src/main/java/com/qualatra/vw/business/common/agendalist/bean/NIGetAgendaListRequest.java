/*
 * Agenda-list request whose data accessors are narrowed to NIGetAgendaListRequestData; the getter
 * casts, so other data types fail there.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetAgendaListRequest extends NIJsonBaseRequest{

	public NIGetAgendaListRequestData getData() {
		return (NIGetAgendaListRequestData)super.getData();
	}

	public void setData(NIGetAgendaListRequestData data) {
		super.setData(data);
	}
}
