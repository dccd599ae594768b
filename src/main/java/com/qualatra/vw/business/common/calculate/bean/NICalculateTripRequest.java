/*
 * Typed request wrapper whose getter and setter narrow the base data to
 * NICalculateTripRequestData, the getter through a cast.
 */
package com.qualatra.vw.business.common.calculate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 路径计算请求类
 */
public class NICalculateTripRequest extends NIJsonBaseRequest {	
	@Override
	public NICalculateTripRequestData getData() {
		return (NICalculateTripRequestData)super.getData();
	}

	public void setData(NICalculateTripRequestData data) {
		super.setData(data);
	}

}
