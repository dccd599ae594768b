/*
 * Typed response wrapper: getData casts the base data to NICategoryListResponseData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.business.drivingtips.categorylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICategoryListResponse extends NIJsonBaseResponse {
	@Override
	public NICategoryListResponseData getData() {
		return (NICategoryListResponseData) super.getData();
	}

	public void setData(NICategoryListResponseData data) {
		super.setData(data);
	}

}
