package com.qualatra.vw.net.business.mmf.fromlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIFromListRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String type;
	private String responseState;
	private int page;
	private int size;
	private String sortType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getResponseState() {
		return responseState;
	}

	public void setResponseState(String responseState) {
		this.responseState = responseState;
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

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
}
