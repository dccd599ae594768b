/*
 * Typed view of the base response: setData stores mark-read response data in the inherited field,
 * and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIInboxMarkReadResponse extends NIJsonBaseResponse {
	@Override
	public NIInboxMarkReadResponseData getData()
	{
		return (NIInboxMarkReadResponseData) super.getData();
	}
	public void setData(NIInboxMarkReadResponseData data)
	{
		this.data = data;
	}
}
