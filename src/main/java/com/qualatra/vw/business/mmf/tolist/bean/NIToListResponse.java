/*
 * Typed reply wrapper for the MMF list whose getData casts the stored data to
 * NIToListResponseData. Any other type throws ClassCastException.
 */
package com.qualatra.vw.business.mmf.tolist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

// NIToListResponse Class，获得MMF列表请求回复数据
public class NIToListResponse extends NIJsonBaseResponse {

	@Override
	public NIToListResponseData getData() {
		return (NIToListResponseData) super.getData();
	}

	public void setData(NIToListResponseData data) {
		super.setData(data);
	}

}
