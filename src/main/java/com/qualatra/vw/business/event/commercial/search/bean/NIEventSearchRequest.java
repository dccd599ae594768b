/*
 * Typed request wrapper for event search: getData casts the data held by NIJsonBaseRequest to
 * NIEventSearchRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIEventSearchRequest extends NIJsonBaseRequest {
	@Override
	public NIEventSearchRequestData getData() {
		return (NIEventSearchRequestData) super.getData();
	}

	public void setData(NIEventSearchRequestData data) {
		super.setData(data);
	}
}
