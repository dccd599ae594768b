/*
 * Response wrapper for the profile call; getData casts the inherited data to
 * NIGetProfileResponseData, which NIGetProfileProtocolHandler.parseBody stores.
 */
package com.qualatra.vw.net.business.common.getprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 请求Profile回应包
 * 
 */
public class NIGetProfileResponse extends NIJsonBaseResponse {
	@Override
	public NIGetProfileResponseData getData() {
		return (NIGetProfileResponseData) super.getData();
	}

	/**
	 * 回应数据路
	 * 
	 * @param res_data
	 */
	public void setData(NIGetProfileResponseData res_data) {
		super.data = res_data;
	}
}
