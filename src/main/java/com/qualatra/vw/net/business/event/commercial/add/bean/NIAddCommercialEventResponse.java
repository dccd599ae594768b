/*
 * Typed view of the base JSON response that holds add-commercial-event reply data.
 */
package com.qualatra.vw.net.business.event.commercial.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddCommercialEventResponse extends NIJsonBaseResponse {
	public NIAddCommercialEventResponseData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIAddCommercialEventResponseData) super.getData();
	}

	public void setData(NIAddCommercialEventResponseData data) {
		this.data = data;
	}
}
