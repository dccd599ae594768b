package com.qualatra.vw.net.business.drivercha.tome.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIToDriverChaRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String expire;
	private int page;
	private int size;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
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
