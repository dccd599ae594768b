/*
 * Narrows the base request so getData returns NISearchNavPoiRequestData, a cast that fails if
 * other data was stored.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISearchNavPoiRequest extends NIJsonBaseRequest {

	@Override
	public NISearchNavPoiRequestData getData() {
		return (NISearchNavPoiRequestData)super.getData();
	}

	public void setData(NISearchNavPoiRequestData data) {
		super.setData(data);
	}

	
	
}
