package com.qualatra.vw.net.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIInboxListRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String sortType;
	private int page;
	private int size;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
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
