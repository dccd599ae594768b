package com.qualatra.vw.business.drivercha.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddDriverChaResponse extends NIJsonBaseResponse {

	/**
	 * This cast narrows the type to the NIAddDriverChaResponseData that parseBody stores.
	 */
	@Override
	public NIAddDriverChaResponseData getData() {
		return (NIAddDriverChaResponseData) super.getData();
	}

	public void setData(NIAddDriverChaResponseData data) {
		super.setData(data);
	}

}
