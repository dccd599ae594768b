/*
 * Adds one userId string, with getter and setter, to the paging request data it extends.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetAgendaListRequestData extends NIPageJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
