/*
 * Request wrapper whose getData casts the base data to NIResponseMMFRequestData, the only type its
 * own setter accepts.
 */
package com.qualatra.vw.net.business.mmf.resmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

//  NIResponseMMFRequest Class，响应请求数据
public class NIResponseMMFRequest extends NIJsonBaseRequest {

	@Override
	public NIResponseMMFRequestData getData() {
		return (NIResponseMMFRequestData) super.getData();
	}

	public void setData(NIResponseMMFRequestData data) {
		this.data = data;
	}

}
