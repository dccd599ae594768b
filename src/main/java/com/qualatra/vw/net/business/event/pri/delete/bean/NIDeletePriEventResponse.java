/*
 * Typed response wrapper: getData casts the stored data to NIDeletePriEventResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDeletePriEventResponse extends NIJsonBaseResponse {
	@Override
	public NIDeletePriEventResponseData getData() {
		return (NIDeletePriEventResponseData) super.getData();
	}

	public void setData(NIDeletePriEventResponseData data) {
		this.data = data;
	}
}
