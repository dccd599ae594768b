/*
 * Typed response wrapper for the topic list: getData casts the base class's stored data to
 * NIGetTopicListResponseData, which NIGetTopicListProtocolHandler fills in.
 */
package com.qualatra.vw.business.event.commercial.topiclist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetTopicListResponse extends NIJsonBaseResponse {

	@Override
	public NIGetTopicListResponseData getData() {
		return (NIGetTopicListResponseData) super.getData();
	}

	public void setData(NIGetTopicListResponseData data) {
		super.setData(data);
	}
}
