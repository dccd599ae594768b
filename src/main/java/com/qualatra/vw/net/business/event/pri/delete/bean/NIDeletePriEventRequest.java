/*
 * Typed request wrapper: getData casts the stored data to NIDeletePriEventRequestData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDeletePriEventRequest extends NIJsonBaseRequest {
	@Override
	public NIDeletePriEventRequestData getData() {
		return (NIDeletePriEventRequestData) super.getData();
	}

	public void setData(NIDeletePriEventRequestData data) {
		this.data = data;
	}
}
