/*
 * Typed request for removing items from an inbox: it stores its payload in the base request and
 * returns it cast to NIInboxDeleteRequestData.
 */
package com.qualatra.vw.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIInboxDeleteRequest extends NIJsonBaseRequest {

	@Override
	public NIInboxDeleteRequestData getData() {
		return (NIInboxDeleteRequestData)super.getData();
	}

	public void setData(NIInboxDeleteRequestData data) {
		super.setData(data);
	}
	
}
