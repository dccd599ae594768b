package com.qualatra.vw.business.drivercha.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddDriverChaRequest extends NIJsonBaseRequest {

	/**
	 * This cast narrows the type, so the stored data must be an NIAddDriverChaRequestData.
	 */
	@Override
	public NIAddDriverChaRequestData getData() {
		return (NIAddDriverChaRequestData) super.getData();
	}

	public void setData(NIAddDriverChaRequestData data) {
		super.setData(data);
	}

}
