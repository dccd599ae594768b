/*
 * Typed request for the POI search handler; both accessors cast the base request's data to
 * NISearchVwPoiRequestData.
 */
package com.qualatra.vw.business.poisharing.searchvw.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISearchVwPoiRequest extends NIJsonBaseRequest {

	public NISearchVwPoiRequestData getData() {
		return (NISearchVwPoiRequestData) super.getData();
	}

	public void setData(NISearchVwPoiRequestData data) {
		super.setData(data);
	}
}
