/*
 * Typed request for nearby POIs: getData casts the stored data to NIGetNearbyPoiRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetNearbyPoiRequest extends NIJsonBaseRequest {

	@Override
	public NIGetNearbyPoiRequestData getData(){
		return (NIGetNearbyPoiRequestData)super.getData();
	}

	public void setData(NIGetNearbyPoiRequestData data){
		super.setData(data);
	}
}
