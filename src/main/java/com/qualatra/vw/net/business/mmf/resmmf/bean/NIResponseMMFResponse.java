/*
 * Response wrapper whose getData casts the base data to NIResponseMMFResponseData, the only type
 * its own setter accepts.
 */
package com.qualatra.vw.net.business.mmf.resmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

// NIResponseMMFResponse Class，响应信息请求回复数据
public class NIResponseMMFResponse extends NIJsonBaseResponse {

	@Override
	public NIResponseMMFResponseData getData() {
		return (NIResponseMMFResponseData) super.getData();
	}

	public void setData(NIResponseMMFResponseData data) {
		this.data = data;
	}

}
