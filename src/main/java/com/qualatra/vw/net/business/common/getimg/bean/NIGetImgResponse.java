/*
 * Response wrapper for the navigation image call; getData casts the inherited data to
 * NIGetImgResponseData, so any other type stored there fails with ClassCastException on read.
 */
package com.qualatra.vw.net.business.common.getimg.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取导航图片回应包
 * 
 */
public class NIGetImgResponse extends NIJsonBaseResponse {
	@Override
	public NIGetImgResponseData getData() {
		return (NIGetImgResponseData) super.getData();
	}

	/**
	 * 回应数据路
	 * 
	 * @param res_data
	 */
	public void setData(NIGetImgResponseData res_data) {
		super.data = res_data;
	}
}
