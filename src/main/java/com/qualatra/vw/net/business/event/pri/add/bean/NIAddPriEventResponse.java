/*
 * Typed response wrapper: getData casts the inherited data field to NIAddPriEventResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddPriEventResponse extends NIJsonBaseResponse {
	@Override
	public NIAddPriEventResponseData getData() {
		return (NIAddPriEventResponseData) super.getData();
	}

	public void setData(NIAddPriEventResponseData data) {
		this.data = data;
	}
}
