package com.qualatra.vw.net.business.event.commercial.topiclist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetTopicListRequestData extends NIJsonBaseRequestData {
	private int size;
	private int page;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
