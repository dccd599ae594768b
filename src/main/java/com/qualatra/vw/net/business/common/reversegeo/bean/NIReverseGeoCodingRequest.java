/*
 * Request wrapper for the reverse geocoding call; it narrows the inherited data slot to
 * NIReverseGeoCodingRequestData for typed access.
 */
package com.qualatra.vw.net.business.common.reversegeo.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 反转地理编码请求包
 * 
 */
public class NIReverseGeoCodingRequest extends NIJsonBaseRequest {
	@Override
	public NIReverseGeoCodingRequestData getData() {
		return (NIReverseGeoCodingRequestData) super.getData();
	}

	/**
	 * 请求数据路
	 * 
	 * @param data
	 */
	public void setData(NIReverseGeoCodingRequestData data) {
		super.data = data;
	}

}
