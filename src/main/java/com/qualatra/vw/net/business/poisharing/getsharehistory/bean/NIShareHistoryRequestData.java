package com.qualatra.vw.net.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIShareHistoryRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String lon;
	private String lat;
	private int page;
	private int size;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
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
