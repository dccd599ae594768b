/*
 * Typed wrapper over the base response that returns POI query data from getData; if a stored
 * object has another type, the cast fails.
 */
package com.qualatra.vw.net.business.fal.poirecords.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
* 功能描述 |	POI 记录查询
 */
public class NIPoiRecordsResponse extends NIFalBaseResponse {

	@Override
	public NIPoiRecordsResponseData getData() {

		return (NIPoiRecordsResponseData) super.getData();
	}

	public void setData(NIPoiRecordsResponseData data) {
		this.data = data;

	}
}
