/*
 * Typed request for a community POI search: it stores its payload in the base request and returns
 * it cast to NISearchCommunityPoiRequestData.
 */
package com.qualatra.vw.business.poisharing.searchcommunity.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISearchCommunityPoiRequest extends NIJsonBaseRequest {

	@Override
	public NISearchCommunityPoiRequestData getData() {
		return (NISearchCommunityPoiRequestData)super.getData();
	}

	public void setData(NISearchCommunityPoiRequestData data) {
		super.setData(data);
	}
	
}
