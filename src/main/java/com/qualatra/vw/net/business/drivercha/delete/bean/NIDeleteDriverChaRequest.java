/*
 * Narrows the base request's data to NIDeleteDriverChaRequestData by cast; setData takes only that
 * type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDeleteDriverChaRequest extends NIJsonBaseRequest {

	@Override
	public NIDeleteDriverChaRequestData getData() {
		return (NIDeleteDriverChaRequestData)super.getData();
	}
	
	public void setData(NIDeleteDriverChaRequestData data) {
		this.data = data;
	}
}
