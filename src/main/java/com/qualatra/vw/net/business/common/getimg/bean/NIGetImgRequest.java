/*
 * Request wrapper for the navigation image call; it narrows the inherited data slot to
 * NIGetImgRequestData so callers get typed access without casting.
 */
package com.qualatra.vw.net.business.common.getimg.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取导航图片请求包
 * 
 */
public class NIGetImgRequest extends NIJsonBaseRequest {
	@Override
	public NIGetImgRequestData getData() {
		return (NIGetImgRequestData) super.getData();
	}

	/**
	 * 请求数据路
	 * 
	 * @param data
	 */
	public void setData(NIGetImgRequestData data) {
		super.data = data;
	}

}
