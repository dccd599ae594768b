/*
 * Typed filter-list request whose getData casts the stored base data to NIFilterListRequestData
 * and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.filterlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFilterListRequest extends NIJsonBaseRequest {

	@Override
	public NIFilterListRequestData getData() {
		return (NIFilterListRequestData)super.getData();
	}

	public void setData(NIFilterListRequestData data) {
		super.setData(data);
	}

}
