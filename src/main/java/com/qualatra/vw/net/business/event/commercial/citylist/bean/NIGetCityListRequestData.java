package com.qualatra.vw.net.business.event.commercial.citylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetCityListRequestData extends NIJsonBaseRequestData {
	private int page;
	private int size;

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
