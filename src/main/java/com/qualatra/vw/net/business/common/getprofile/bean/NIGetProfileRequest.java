/*
 * Request wrapper for the profile call; it types the inherited data slot as
 * NIGetProfileRequestData, and the handler sends no body for this request.
 */
package com.qualatra.vw.net.business.common.getprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 请求profile请求包
 * 
 */
public class NIGetProfileRequest extends NIJsonBaseRequest {
	@Override
	public NIGetProfileRequestData getData() {
		return (NIGetProfileRequestData) super.getData();
	}

	/**
	 * 请求数据路
	 * 
	 * @param data
	 */
	public void setData(NIGetProfileRequestData data) {
		super.data = data;
	}

}
