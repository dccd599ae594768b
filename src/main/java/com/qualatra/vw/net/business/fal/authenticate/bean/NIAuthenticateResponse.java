/*
 * getData casts the inherited data to NIAuthenticateResponseData, so any other stored type throws
 * ClassCastException.
 */
package com.qualatra.vw.net.business.fal.authenticate.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIAuthenticateResponse extends NIFalBaseResponse {

	@Override
	public NIAuthenticateResponseData getData() {
		return (NIAuthenticateResponseData) super.getData();
	}

	public void setData(NIAuthenticateResponseData data) {
		this.data = data;
	}

}
