/*
 * Typed request wrapper whose getter and setter narrow the base data to NIGetCityByIPRequestData,
 * the getter through a cast.
 */
package com.qualatra.vw.business.common.getcitybyip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 根据IP获取城市请求类
 */
public class NIGetCityByIPRequest extends NIJsonBaseRequest {	
	@Override
	public NIGetCityByIPRequestData getData() {
		return (NIGetCityByIPRequestData)super.getData();
	}

	public void setData(NIGetCityByIPRequestData data) {
		super.setData(data);
	}

}
