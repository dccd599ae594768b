/*
 * Typed nearby-POI response: NIGetNearbyPoiProtocolHandler.parseBody fills the inherited data
 * field through setData, and getData casts it back.
 */
package com.qualatra.vw.net.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetNearbyPoiResponse extends NIJsonBaseResponse {
	@Override
	public NIGetNearbyPoiResponseData getData() {
		return (NIGetNearbyPoiResponseData) super.getData();
	}
	public void setData(NIGetNearbyPoiResponseData data) {
		this.data = data;
	}

}
