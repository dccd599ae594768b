/*
 * Typed wrapper of a base response for the charging station search: getData casts the inherited
 * data to NISearchXingxingChargingPoiResponseData, and setData writes that field.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchXingxingChargingPoiResponse extends NIJsonBaseResponse {

	/**
	 * data for the search poi response.
	 */
	public NISearchXingxingChargingPoiResponseData getData() {
		return (NISearchXingxingChargingPoiResponseData) super.getData();
	}

	public void setData(NISearchXingxingChargingPoiResponseData data) {
		super.data = data;
	}

	
}
