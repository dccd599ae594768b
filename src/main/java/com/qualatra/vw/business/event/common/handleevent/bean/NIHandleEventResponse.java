/*
 * Typed response wrapper whose accessors narrow the base response data to
 * NIHandleEventResponseData, which the handle-event parser stores.
 */
package com.qualatra.vw.business.event.common.handleevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIHandleEventResponse extends NIJsonBaseResponse {
	
	@Override
	public NIHandleEventResponseData getData() {
		return (NIHandleEventResponseData) super.getData();
	}

	public void setData(NIHandleEventResponseData data) {
		super.setData(data);
	}
}
