/*
 * Narrows the inherited request data to NIDeleteSharedHistoryRequestData: setData stores it in the
 * base field and getData casts it back on read.
 */
package com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDeleteSharedHistoryRequest extends NIJsonBaseRequest {

	@Override
	public NIDeleteSharedHistoryRequestData getData() {
		return (NIDeleteSharedHistoryRequestData) super.getData();
	}

	public void setData(NIDeleteSharedHistoryRequestData data) {
		this.data = data;
	}
}
