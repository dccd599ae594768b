/*
 * Typed request wrapper: getData casts the inherited data field to NIAddPriEventRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddPriEventRequest extends NIJsonBaseRequest {
	@Override
	public NIAddPriEventRequestData getData() {
		return (NIAddPriEventRequestData) super.getData();
	}

	public void setData(NIAddPriEventRequestData data) {
		this.data = data;
	}
}
