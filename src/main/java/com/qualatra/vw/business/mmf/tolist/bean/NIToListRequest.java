/*
 * Typed request wrapper for the MMF list whose getData casts the stored data to
 * NIToListRequestData. Any other type throws ClassCastException.
 */
package com.qualatra.vw.business.mmf.tolist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

//  NIToListRequest Class，获得MMF列表请求数据
public class NIToListRequest extends NIJsonBaseRequest {

	@Override
	public NIToListRequestData getData() {
		return (NIToListRequestData) super.getData();
	}

	public void setData(NIToListRequestData data) {
		super.setData(data);
	}

}
