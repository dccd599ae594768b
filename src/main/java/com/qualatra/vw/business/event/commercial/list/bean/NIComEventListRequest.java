/*
 * Typed commercial-event-list request whose getData casts the stored base data to
 * NIComEventListRequestData and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.list.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIComEventListRequest extends NIJsonBaseRequest {

	@Override
	public NIComEventListRequestData getData() {
		return (NIComEventListRequestData)super.getData();
	}

	public void setData(NIComEventListRequestData data) {
		super.setData(data);
	}

}
