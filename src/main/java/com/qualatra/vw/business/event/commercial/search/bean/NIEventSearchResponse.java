/*
 * Typed response wrapper for event search: getData casts the base class's stored data to
 * NIEventSearchResponseData, which parseBody in NIEventSearchProtocolHandler fills in.
 */
package com.qualatra.vw.business.event.commercial.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIEventSearchResponse extends NIJsonBaseResponse {
	@Override
	public NIEventSearchResponseData getData() {
		return (NIEventSearchResponseData) super.getData();
	}

	public void setData(NIEventSearchResponseData data) {
		super.setData(data);
	}

}
