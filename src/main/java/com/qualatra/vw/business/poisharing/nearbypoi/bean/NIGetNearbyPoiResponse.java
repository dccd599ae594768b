/*
 * Typed response for nearby POIs: getData casts the base data to NIGetNearbyPoiResponseData, so
 * any other stored type throws ClassCastException.
 */
package com.qualatra.vw.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetNearbyPoiResponse extends NIJsonBaseResponse {

	@Override
	public NIGetNearbyPoiResponseData getData(){
		return (NIGetNearbyPoiResponseData)super.getData();
	}

	public void setData(NIGetNearbyPoiResponseData data){
		super.setData(data);
	}
}
