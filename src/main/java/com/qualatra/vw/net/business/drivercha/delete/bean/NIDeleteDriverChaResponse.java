/*
 * Narrows the base response's data to NIDeleteDriverChaResponseData by cast; setData takes only
 * that type and writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDeleteDriverChaResponse extends NIJsonBaseResponse {

	@Override
	public NIDeleteDriverChaResponseData getData() {
		return (NIDeleteDriverChaResponseData)super.getData();
	}
	
	public void setData(NIDeleteDriverChaResponseData data) {
		this.data = data;
	}
}
