/*
 * Narrows the base request's data to NIFromDriverChaRequestData by cast; setData takes only that
 * type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.fromme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIFromDriverChaRequest extends NIJsonBaseRequest {

	@Override
	public NIFromDriverChaRequestData getData() {
		return (NIFromDriverChaRequestData)super.getData();
	}
	
	public void setData(NIFromDriverChaRequestData data) {
		this.data = data;
	}
}
