/*
 * Typed view of the base request: setData stores mark-read request data in the inherited field,
 * and getData casts it back.
 */
package com.qualatra.vw.net.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIInboxMarkReadRequest extends NIJsonBaseRequest {
	@Override
	public NIInboxMarkReadRequestData getData()
	{
		return (NIInboxMarkReadRequestData)super.getData();
	}
	public void setData(NIInboxMarkReadRequestData data)
	{
		this.data = data;
	}
}
