/*
 * Typed request wrapper: getData casts the stored data to NIUpdatePriEventRequestData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.net.business.event.pri.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIUpdatePriEventRequest extends NIJsonBaseRequest {
	@Override
	public NIUpdatePriEventRequestData getData() {
		return (NIUpdatePriEventRequestData) super.getData();
	}

	public void setData(NIUpdatePriEventRequestData data) {
		this.data = data;
	}
}
