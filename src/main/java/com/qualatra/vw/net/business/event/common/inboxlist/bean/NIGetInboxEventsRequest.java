/*
 * Typed view of the base request: setData stores inbox-events request data in the inherited field,
 * and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.inboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetInboxEventsRequest extends NIJsonBaseRequest {

	@Override
	public NIGetInboxEventsRequestData getData()
	{
		return (NIGetInboxEventsRequestData) super.getData();
	}
	public void setData(NIGetInboxEventsRequestData data)
	{
		this.data = data;
	}
}
