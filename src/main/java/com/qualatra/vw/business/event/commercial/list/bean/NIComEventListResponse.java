/*
 * Typed commercial-event-list response whose getData casts the stored base data to
 * NIComEventListResponseData, and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.list.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIComEventListResponse extends NIJsonBaseResponse {

	@Override
	public NIComEventListResponseData getData() {
		return (NIComEventListResponseData)super.getData();
	}

	public void setData(NIComEventListResponseData data) {
		super.setData(data);
	}

}
