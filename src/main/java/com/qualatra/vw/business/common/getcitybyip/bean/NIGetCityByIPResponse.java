/*
 * Typed response wrapper whose getter and setter narrow the base data to
 * NIGetCityByIPResponseData, the getter through a cast.
 */
package com.qualatra.vw.business.common.getcitybyip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 根据IP获取城市响应类
 */
public class NIGetCityByIPResponse extends NIJsonBaseResponse {
	@Override
	public NIGetCityByIPResponseData getData() {
		return (NIGetCityByIPResponseData)super.getData();
	}

	public void setData(NIGetCityByIPResponseData data) {
		super.setData(data);
	}
}
