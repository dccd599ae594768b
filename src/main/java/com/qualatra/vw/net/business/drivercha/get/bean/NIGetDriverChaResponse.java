/*
 * Response wrapper whose getter casts the inherited data to NIGetDriverChaResponseData; that cast
 * throws if other data was stored.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetDriverChaResponse extends NIJsonBaseResponse {

	@Override
	public NIGetDriverChaResponseData getData() {
		return (NIGetDriverChaResponseData) super.getData();
	}

	public void setData(NIGetDriverChaResponseData data) {
		this.data = data;
	}

}
