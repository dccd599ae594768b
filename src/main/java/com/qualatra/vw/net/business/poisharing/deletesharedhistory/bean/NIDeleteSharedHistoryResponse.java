/*
 * Narrows the inherited response data to NIDeleteSharedHistoryResponseData; getData casts whatever
 * the base holds, so another data type there throws ClassCastException.
 */
package com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDeleteSharedHistoryResponse extends NIJsonBaseResponse {

	@Override
	public NIDeleteSharedHistoryResponseData getData() {
		return (NIDeleteSharedHistoryResponseData) super.getData();
	}

	public void setData(NIDeleteSharedHistoryResponseData data) {
		this.data = data;
	}
}
