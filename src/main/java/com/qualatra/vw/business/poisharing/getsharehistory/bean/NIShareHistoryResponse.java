/*
 * Narrows the JSON response's data to NIShareHistoryResponseData. getData casts what the base
 * class holds, so stored data of any other type throws ClassCastException.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIShareHistoryResponse extends NIJsonBaseResponse {

	@Override
	public NIShareHistoryResponseData getData() {
		return (NIShareHistoryResponseData)super.getData();
	}

	public void setData(NIShareHistoryResponseData data) {
		super.setData(data);
	}
}
