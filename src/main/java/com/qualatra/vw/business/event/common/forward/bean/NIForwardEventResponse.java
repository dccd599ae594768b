/*
 * Typed response wrapper whose accessors narrow the base response data to
 * NIForwardEventResponseData, which the forward-event handler stores after a reply arrives.
 */
package com.qualatra.vw.business.event.common.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIForwardEventResponse extends NIJsonBaseResponse {
	
	@Override
	public NIForwardEventResponseData getData() {
		return (NIForwardEventResponseData) super.getData();
	}

	public void setData(NIForwardEventResponseData data) {
		super.setData(data);
	}
}
