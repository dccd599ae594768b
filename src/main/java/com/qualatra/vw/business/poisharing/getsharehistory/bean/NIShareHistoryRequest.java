/*
 * Typed request wrapper for share history whose getData casts the stored data to
 * NIShareHistoryRequestData. Any other type throws ClassCastException.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIShareHistoryRequest extends NIJsonBaseRequest {

	@Override
	public NIShareHistoryRequestData getData() {
		return (NIShareHistoryRequestData)super.getData();
	}

	public void setData(NIShareHistoryRequestData data) {
		super.setData(data);
	}
}
