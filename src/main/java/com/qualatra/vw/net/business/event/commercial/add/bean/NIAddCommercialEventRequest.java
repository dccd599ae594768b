/*
 * Typed view of the base JSON request that holds add-commercial-event request data.
 */
package com.qualatra.vw.net.business.event.commercial.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddCommercialEventRequest extends NIJsonBaseRequest {
	public NIAddCommercialEventRequestData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIAddCommercialEventRequestData) super.getData();
	}

	public void setData(NIAddCommercialEventRequestData data) {
		this.data = data;
	}
}
