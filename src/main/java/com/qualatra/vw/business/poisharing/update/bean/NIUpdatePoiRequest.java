/*
 * Typed request for the POI update handler; the accessors cast the base request's data to
 * NIUpdatePoiRequestData.
 */
package com.qualatra.vw.business.poisharing.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIUpdatePoiRequest extends NIJsonBaseRequest {

	public NIUpdatePoiRequestData getData() {
		return (NIUpdatePoiRequestData) super.getData();
	}

	public void setData(NIUpdatePoiRequestData data) {
		super.setData(data);
	}
}
