/*
 * Wraps a rate query request so that getData returns the payload cast to NIGetRateRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.getrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetRateRequest extends NIJsonBaseRequest {

	@Override
	public NIGetRateRequestData getData() {
		return (NIGetRateRequestData) super.getData();
	}

	public void setData(NIGetRateRequestData data) {
		this.data = data;
	}

}
