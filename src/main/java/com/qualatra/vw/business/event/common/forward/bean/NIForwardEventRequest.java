/*
 * Typed request wrapper whose data accessors narrow the base request's data to
 * NIForwardEventRequestData, so handlers get forward-event fields without casting.
 */
package com.qualatra.vw.business.event.common.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIForwardEventRequest extends NIJsonBaseRequest {
	
	@Override
	public NIForwardEventRequestData getData() {
		// Throws ClassCastException if the data was stored through a base setter with another
		// type.
		return (NIForwardEventRequestData) super.getData();
	}
	
	public void setData(NIForwardEventRequestData data) {
		super.setData(data);
	}
}
