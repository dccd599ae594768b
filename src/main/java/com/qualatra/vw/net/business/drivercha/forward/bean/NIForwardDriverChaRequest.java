/*
 * Narrows the base request's data to NIForwardDriverChaRequestData by cast; setData takes only
 * that type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.forward.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIForwardDriverChaRequest extends NIJsonBaseRequest {

	@Override
	public NIForwardDriverChaRequestData getData() {
		return (NIForwardDriverChaRequestData)super.getData();
	}
	
	public void setData(NIForwardDriverChaRequestData data) {
		this.data = data;
	}
}
