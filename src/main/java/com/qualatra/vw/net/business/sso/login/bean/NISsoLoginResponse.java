/*
 * Login response type whose getData casts the inherited data to NISsoLoginResponseData and whose
 * setData writes that field directly.
 */
package com.qualatra.vw.net.business.sso.login.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISsoLoginResponse  extends NIJsonBaseResponse {
	
	@Override
	public NISsoLoginResponseData getData() {
		return (NISsoLoginResponseData) super.getData();
	}
	public void setData(NISsoLoginResponseData data) {
		this.data = data;
	}
}
