/*
 * Typed response wrapper for accepting an inbox event: getData casts the base class's stored data
 * to NIAcceptInboxEventResponseData, which carries no fields.
 */
package com.qualatra.vw.business.event.common.acceptinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAcceptInboxEventResponse extends NIJsonBaseResponse {

	@Override
	public NIAcceptInboxEventResponseData getData() {
		return (NIAcceptInboxEventResponseData) super.getData();
	}

	public void setData(NIAcceptInboxEventResponseData data) {
		super.setData(data);
	}

}
