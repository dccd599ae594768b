/*
 * Typed response for a community POI search: getData casts the base response payload to
 * NISearchCommunityPoiResponseData.
 */
package com.qualatra.vw.business.poisharing.searchcommunity.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISearchCommunityPoiResponse extends NIJsonBaseResponse {

	@Override
	public NISearchCommunityPoiResponseData getData() {
		return (NISearchCommunityPoiResponseData)super.getData();
	}

	public void setData(NISearchCommunityPoiResponseData data) {
		super.setData(data);
	}
}
