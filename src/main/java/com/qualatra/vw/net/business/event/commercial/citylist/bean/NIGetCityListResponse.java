/*
 * Typed view of the base JSON response that holds get-city-list reply data.
 */
package com.qualatra.vw.net.business.event.commercial.citylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetCityListResponse extends NIJsonBaseResponse {
	public NIGetCityListResponseData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIGetCityListResponseData) super.getData();
	}

	public void setData(NIGetCityListResponseData data) {
		this.data = data;
	}
}
