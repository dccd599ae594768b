/*
 * Typed filter-update response whose getData casts the stored base data to
 * NIUpdateFilterResponseData, and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIUpdateFilterResponse extends NIJsonBaseResponse {

	@Override
	public NIUpdateFilterResponseData getData() {
		return (NIUpdateFilterResponseData)super.getData();
	}

	public void setData(NIUpdateFilterResponseData data) {
		super.setData(data);
	}

}
