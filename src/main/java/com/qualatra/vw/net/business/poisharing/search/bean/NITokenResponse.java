/*
 * Gives typed access to an NIJsonBaseResponse payload as NITokenResponseData. getData casts, so a
 * payload of another type throws ClassCastException.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NITokenResponse extends NIJsonBaseResponse {
	
	@Override
	public NITokenResponseData getData() {
		return (NITokenResponseData) super.getData();
	}

	public void setData(NITokenResponseData data) {
		 this.data=data;
	}
	
	
}
