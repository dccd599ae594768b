package com.qualatra.vw.net.business.drivingtips.categorylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NICategoryListRequestData extends NIJsonBaseRequestData {
	private String ter;
	private int page;
	private int size;

	public String getTer() {
		return ter;
	}

	public void setTer(String ter) {
		this.ter = ter;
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
