/*
 * Typed view of the base JSON request that holds get-city-list request data.
 */
package com.qualatra.vw.net.business.event.commercial.citylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetCityListRequest extends NIJsonBaseRequest {
	public NIGetCityListRequestData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIGetCityListRequestData) super.getData();
	}

	public void setData(NIGetCityListRequestData data) {
		this.data = data;
	}
}
