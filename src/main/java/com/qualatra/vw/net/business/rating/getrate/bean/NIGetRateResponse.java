/*
 * Wraps a rate query reply so that getData returns the payload cast to NIGetRateResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.getrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetRateResponse extends NIJsonBaseResponse {

	@Override
	public NIGetRateResponseData getData() {
		return (NIGetRateResponseData) super.getData();
	}

	public void setData(NIGetRateResponseData data) {
		this.data = data;
	}

}
