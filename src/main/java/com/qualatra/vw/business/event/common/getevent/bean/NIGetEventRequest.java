/*
 * Typed request wrapper whose accessors narrow the base request data to NIGetEventRequestData for
 * the get-event handler.
 */
package com.qualatra.vw.business.event.common.getevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetEventRequest extends NIJsonBaseRequest {
	
	@Override
	public NIGetEventRequestData getData() {
		return (NIGetEventRequestData) super.getData();
	}
	
	public void setData(NIGetEventRequestData data) {
		super.setData(data);
	}
}
