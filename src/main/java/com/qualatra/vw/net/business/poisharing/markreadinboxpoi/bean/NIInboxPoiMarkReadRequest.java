/*
 * Types the base JSON request's data as NIInboxPoiMarkReadRequestData. getData casts, so any data
 * stored must be that type.
 */
package com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIInboxPoiMarkReadRequest extends NIJsonBaseRequest {

	@Override
	public NIInboxPoiMarkReadRequestData getData() {
		return (NIInboxPoiMarkReadRequestData)super.getData();
	}

	public void setData(NIInboxPoiMarkReadRequestData data) {
		this.data = data;
	}
}
