/*
 * Typed request wrapper for accepting an inbox event: getData casts the base class's stored data
 * to NIAcceptInboxEventRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.event.common.acceptinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAcceptInboxEventRequest extends NIJsonBaseRequest {

	@Override
	public NIAcceptInboxEventRequestData getData() {
		return (NIAcceptInboxEventRequestData) super.getData();
	}

	public void setData(NIAcceptInboxEventRequestData data) {
		super.setData(data);
	}

}
