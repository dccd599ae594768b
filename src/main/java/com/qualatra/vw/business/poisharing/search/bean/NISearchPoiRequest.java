/*
 * Typed request for a POI search: it stores its payload in the base request and returns it cast to
 * NISearchPoiRequestData.
 */
package com.qualatra.vw.business.poisharing.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISearchPoiRequest extends NIJsonBaseRequest {

	@Override
	public NISearchPoiRequestData getData() {
		return (NISearchPoiRequestData)super.getData();
	}

	public void setData(NISearchPoiRequestData data) {
		super.setData(data);
	}
	
}
