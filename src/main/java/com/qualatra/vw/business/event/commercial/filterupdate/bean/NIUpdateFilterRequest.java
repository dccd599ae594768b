/*
 * Typed filter-update request whose getData casts the stored base data to
 * NIUpdateFilterRequestData, and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIUpdateFilterRequest extends NIJsonBaseRequest {

	@Override
	public NIUpdateFilterRequestData getData() {
		return (NIUpdateFilterRequestData)super.getData();
	}

	public void setData(NIUpdateFilterRequestData data) {
		super.setData(data);
	}

}
