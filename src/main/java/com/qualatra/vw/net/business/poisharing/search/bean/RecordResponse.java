/*
 * Gives typed access to an NIJsonBaseResponse payload as RecordResponseData. A payload of another
 * type fails the cast.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class RecordResponse extends NIJsonBaseResponse {
	@Override
	public RecordResponseData getData() {
		return  (RecordResponseData) super.getData();
	}

	public void setData( RecordResponseData data) {
		this.data = data;
	}
}
