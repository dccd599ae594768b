/*
 * Typed request wrapper whose getData casts the stored data to NIResponseMMHRequestData. It throws
 * ClassCastException if other data was stored through the base setter.
 */
package com.qualatra.vw.business.mmf.resmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

//  NIResponseMMHRequest Class，响应请求数据
public class NIResponseMMHRequest extends NIJsonBaseRequest {

	@Override
	public NIResponseMMHRequestData getData() {
		return (NIResponseMMHRequestData) super.getData();
	}

	public void setData(NIResponseMMHRequestData data) {
		super.setData(data);
	}

}
