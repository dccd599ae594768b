/*
 * Response wrapper for the reverse geocoding call; getData casts the inherited data to
 * NIReverseGeoCodingResponseData, so any other stored type fails with ClassCastException.
 */
package com.qualatra.vw.net.business.common.reversegeo.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 反转地理编码回应包
 * 
 */
public class NIReverseGeoCodingResponse extends NIJsonBaseResponse {
	@Override
	public NIReverseGeoCodingResponseData getData() {
		return (NIReverseGeoCodingResponseData) super.getData();
	}

	/**
	 * 回应数据路
	 * 
	 * @param res_data
	 */
	public void setData(NIReverseGeoCodingResponseData res_data) {
		super.data = res_data;
	}
}
