/*
 * Typed view of the base response: setData stores inbox-events response data in the inherited
 * field, and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.inboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetInboxEventsResponse extends NIJsonBaseResponse {
	@Override
	public NIGetInboxEventsResponseData getData()
	{
		return (NIGetInboxEventsResponseData) super.getData();
	}
	public void setData(NIGetInboxEventsResponseData data)
	{
		this.data = data;
	}
}
