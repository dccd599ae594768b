/*
 * Narrows the generic response payload to NIAddCommercialEventResponseData. The cast in getData
 * throws ClassCastException if the stored data is of another type.
 */
package com.qualatra.vw.business.event.commercial.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddCommercialEventResponse extends NIJsonBaseResponse {

	@Override
	public NIAddCommercialEventResponseData getData() {
		return (NIAddCommercialEventResponseData) super.getData();
	}

	public void setData(NIAddCommercialEventResponseData data) {
		super.setData(data);
	}

}
