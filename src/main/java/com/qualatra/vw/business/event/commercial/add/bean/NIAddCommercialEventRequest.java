/*
 * Narrows the generic request payload to NIAddCommercialEventRequestData. The cast in getData
 * throws ClassCastException if the stored data is of another type.
 */
package com.qualatra.vw.business.event.commercial.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddCommercialEventRequest extends NIJsonBaseRequest {
	@Override
	public NIAddCommercialEventRequestData getData() {
		return (NIAddCommercialEventRequestData) super.getData();
	}

	public void setData(NIAddCommercialEventRequestData data) {
		super.setData(data);
	}

}
