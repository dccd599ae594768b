/*
 * Typed view of the base response: setData stores incoming-events response data in the inherited
 * field, and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.incoming.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetIncomingEventsResponse extends NIJsonBaseResponse {
	@Override
	public NIGetIncomingEventsResponseData getData()
	{
		return (NIGetIncomingEventsResponseData) super.getData();
	}
	public void setData(NIGetIncomingEventsResponseData data)
	{
		this.data = data;
	}
}
