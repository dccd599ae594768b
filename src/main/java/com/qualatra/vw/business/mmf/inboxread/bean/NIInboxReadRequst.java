/*
 * Request wrapper whose getData and setData are typed to inbox-read request data, casting the base
 * payload.
 */
package com.qualatra.vw.business.mmf.inboxread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIInboxReadRequst extends NIJsonBaseRequest {
	@Override
	public NIInboxReadRequestData getData() {
		return (NIInboxReadRequestData)super.getData();
	}
	
	public void setData(NIInboxReadRequestData data) {
		super.setData(data);
	}
}
