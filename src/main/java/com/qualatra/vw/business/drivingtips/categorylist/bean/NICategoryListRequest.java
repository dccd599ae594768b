/*
 * Typed request wrapper: getData casts the base data to NICategoryListRequestData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.business.drivingtips.categorylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICategoryListRequest extends NIJsonBaseRequest {
	@Override
	public NICategoryListRequestData getData() {
		return (NICategoryListRequestData) super.getData();
	}

	public void setData(NICategoryListRequestData data) {
		super.setData(data);
	}

}
