/*
 * Typed response wrapper: getData casts the stored data to NIUpdatePriEventResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIUpdatePriEventResponse extends NIJsonBaseResponse {
	@Override
	public NIUpdatePriEventResponseData getData() {
		return (NIUpdatePriEventResponseData) super.getData();
	}

	public void setData(NIUpdatePriEventResponseData data) {
		this.data = data;
	}
}
