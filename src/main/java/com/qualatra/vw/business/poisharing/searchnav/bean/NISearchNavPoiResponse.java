/*
 * Narrows the base response so getData returns NISearchNavPoiResponseData, a cast that fails if
 * other data was stored.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISearchNavPoiResponse extends NIJsonBaseResponse {

	@Override
	public NISearchNavPoiResponseData getData() {
		return (NISearchNavPoiResponseData)super.getData();
	}

	public void setData(NISearchNavPoiResponseData data) {
		super.setData(data);
	}

	
	
}
