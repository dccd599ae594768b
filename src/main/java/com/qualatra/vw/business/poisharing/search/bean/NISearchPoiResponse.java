/*
 * Typed response for a POI search: getData casts the base response payload to
 * NISearchPoiResponseData.
 */
package com.qualatra.vw.business.poisharing.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISearchPoiResponse extends NIJsonBaseResponse {

	@Override
	public NISearchPoiResponseData getData() {
		return (NISearchPoiResponseData)super.getData();
	}

	public void setData(NISearchPoiResponseData data) {
		super.setData(data);
	}
	
}
