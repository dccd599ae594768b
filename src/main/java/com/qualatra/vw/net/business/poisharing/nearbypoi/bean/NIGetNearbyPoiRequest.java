/*
 * Typed request wrapper for the nearby-POI call: getData casts the inherited data field to
 * NIGetNearbyPoiRequestData, which the typed setter stores.
 */
package com.qualatra.vw.net.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetNearbyPoiRequest extends NIJsonBaseRequest {
	@Override
	public NIGetNearbyPoiRequestData getData() {
		return (NIGetNearbyPoiRequestData) super.getData();
	}
	public void setData(NIGetNearbyPoiRequestData data) {
		this.data = data;
	}

}
