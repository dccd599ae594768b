/*
 * Typed request wrapper for the topic list: getData casts the base class's stored data to
 * NIGetTopicListRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.topiclist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetTopicListRequest extends NIJsonBaseRequest {
	@Override
	public NIGetTopicListRequestData getData() {
		return (NIGetTopicListRequestData) super.getData();
	}

	public void setData(NIGetTopicListRequestData data) {
		super.setData(data);
	}
}
