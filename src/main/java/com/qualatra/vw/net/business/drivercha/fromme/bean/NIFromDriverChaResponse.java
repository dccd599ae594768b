/*
 * Narrows the base response's data to NIFromDriverChaResponseData by cast; setData takes only that
 * type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.fromme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIFromDriverChaResponse extends NIJsonBaseResponse {

	@Override
	public NIFromDriverChaResponseData getData() {
		return (NIFromDriverChaResponseData)super.getData();
	}
	
	public void setData(NIFromDriverChaResponseData data) {
		this.data = data;
	}
}
