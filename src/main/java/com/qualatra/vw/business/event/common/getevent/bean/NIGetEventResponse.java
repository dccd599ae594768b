/*
 * Typed response wrapper whose accessors narrow the base response data to NIGetEventResponseData
 * filled by the get-event parser.
 */
package com.qualatra.vw.business.event.common.getevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetEventResponse extends NIJsonBaseResponse {
	
	@Override
	public NIGetEventResponseData getData() {
		return (NIGetEventResponseData) super.getData();
	}

	public void setData(NIGetEventResponseData data) {
		super.setData(data);
	}
}
