/*
 * Types the base JSON request's data as NIShareHistoryRequestData. getData casts, so any data
 * stored must be that type.
 */
package com.qualatra.vw.net.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIShareHistoryRequest extends NIJsonBaseRequest {

	@Override
	public NIShareHistoryRequestData getData() {
		return (NIShareHistoryRequestData)super.getData();
	}

	public void setData(NIShareHistoryRequestData data) {
		this.data = data;
	}
}
