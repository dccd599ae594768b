/*
 * Narrows the base response's data to NIForwardDriverChaResponseData by cast; setData takes only
 * that type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.forward.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIForwardDriverChaResponse extends NIJsonBaseResponse {

	@Override
	public NIForwardDriverChaResponseData getData() {
		return (NIForwardDriverChaResponseData)super.getData();
	}
	
	public void setData(NIForwardDriverChaResponseData data) {
		this.data = data;
	}
}
