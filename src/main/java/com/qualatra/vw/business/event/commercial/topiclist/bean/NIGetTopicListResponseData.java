/*
 * Holds the result of a topic list call: the topics that were returned and a total count.
 */
package com.qualatra.vw.business.event.commercial.topiclist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetTopicListResponseData extends NIJsonBaseResponseData {

	private List<NITopicInfo> topicList;
	/**
	 * NIGetTopicListProtocolHandler sets this from the reply's total key only when that key is
	 * present; otherwise it stays 0.
	 */
	private int total;

	public List<NITopicInfo> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<NITopicInfo> topicList) {
		this.topicList = topicList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
