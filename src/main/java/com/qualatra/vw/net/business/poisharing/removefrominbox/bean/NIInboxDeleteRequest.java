/*
 * Typed request wrapper for deleting forwarded POIs from the inbox; getData casts the inherited
 * data field to NIInboxDeleteRequestData.
 */
package com.qualatra.vw.net.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIInboxDeleteRequest extends NIJsonBaseRequest {
	@Override
	public NIInboxDeleteRequestData getData() {
		return (NIInboxDeleteRequestData) super.getData();
	}
	public void setData(NIInboxDeleteRequestData data) {
		this.data = data;
	}

}
