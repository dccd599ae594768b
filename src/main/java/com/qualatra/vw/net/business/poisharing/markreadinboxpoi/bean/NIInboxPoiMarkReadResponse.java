/*
 * Types the base JSON response's data as NIInboxPoiMarkReadResponseData. getData casts, so any
 * data stored must be that type.
 */
package com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIInboxPoiMarkReadResponse extends NIJsonBaseResponse {

	@Override
	public NIInboxPoiMarkReadResponseData getData() {
		return (NIInboxPoiMarkReadResponseData)super.getData();
	}

	public void setData(NIInboxPoiMarkReadResponseData data) {
		this.data = data;
	}
}
