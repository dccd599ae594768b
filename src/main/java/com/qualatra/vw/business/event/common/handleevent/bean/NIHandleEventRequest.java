/*
 * Typed request wrapper whose accessors narrow the base request data to NIHandleEventRequestData
 * for the handle-event handler.
 */
package com.qualatra.vw.business.event.common.handleevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIHandleEventRequest extends NIJsonBaseRequest {
	
	@Override
	public NIHandleEventRequestData getData() {
		return (NIHandleEventRequestData) super.getData();
	}
	
	public void setData(NIHandleEventRequestData data) {
		super.setData(data);
	}
}
