/*
 * Typed filter-list response whose getData casts the stored base data to NIFilterListResponseData,
 * and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.filterlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFilterListResponse extends NIJsonBaseResponse {

	@Override
	public NIFilterListResponseData getData() {
		return (NIFilterListResponseData)super.getData();
	}

	public void setData(NIFilterListResponseData data) {
		super.setData(data);
	}

}
