/*
 * Narrows the base response's payload to NIPoiRecordsResponseData: getData casts whatever the base
 * holds, and setData only delegates.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIPoiRecordsResponse extends NIFalBaseResponse {
	public NIPoiRecordsResponseData getData() {
		return (NIPoiRecordsResponseData) super.getData();
	}

	public void setData(NIPoiRecordsResponseData data) {
		super.setData(data);
	}
}
