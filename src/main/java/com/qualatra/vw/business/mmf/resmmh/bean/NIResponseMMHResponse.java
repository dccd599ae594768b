/*
 * Typed reply wrapper whose getData casts the stored data to NIResponseMMHResponseData. It throws
 * ClassCastException if something else was stored.
 */
package com.qualatra.vw.business.mmf.resmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

// NIResponseMMHResponse Class，响应信息请求回复数据
public class NIResponseMMHResponse extends NIJsonBaseResponse {

	@Override
	public NIResponseMMHResponseData getData() {
		return (NIResponseMMHResponseData) super.getData();
	}

	public void setData(NIResponseMMHResponseData data) {
		super.setData(data);
	}

}
