package com.qualatra.vw.net.business.common.agendalist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetAgendaListRequestData extends NIJsonBaseRequestData {
	private String userId;
	private int page;
	private int size;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
