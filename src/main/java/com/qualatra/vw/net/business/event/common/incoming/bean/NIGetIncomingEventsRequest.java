/*
 * Typed view of the base request: setData stores incoming-events request data in the inherited
 * field, and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.incoming.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetIncomingEventsRequest extends NIJsonBaseRequest {

	@Override
	public NIGetIncomingEventsRequestData getData()
	{
		return (NIGetIncomingEventsRequestData) super.getData();
	}
	public void setData(NIGetIncomingEventsRequestData data)
	{
		this.data = data;
	}
}
