/*
 * Typed response wrapper whose getter and setter narrow the base data to
 * NICalculateTripResponseData, the getter through a cast.
 */
package com.qualatra.vw.business.common.calculate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 路径计算响应类
 */
public class NICalculateTripResponse extends NIJsonBaseResponse {
	@Override
	public NICalculateTripResponseData getData() {
		return (NICalculateTripResponseData)super.getData();
	}

	public void setData(NICalculateTripResponseData data) {
		super.setData(data);
	}
}
