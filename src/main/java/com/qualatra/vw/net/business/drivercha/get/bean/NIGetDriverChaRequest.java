/*
 * Request wrapper that narrows the inherited data to NIGetDriverChaRequestData through a casting
 * getter and a typed setter.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetDriverChaRequest extends NIJsonBaseRequest {
	@Override
	public NIGetDriverChaRequestData getData() {
		return (NIGetDriverChaRequestData) super.getData();
	}

	public void setData(NIGetDriverChaRequestData data) {
		this.data = data;
	}
}
