/*
 * Response for the about-me challenge list, narrowing the base data to the about-me response data
 * type.
 */
package com.qualatra.vw.business.drivercha.aboutme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAboutDriverChaResponse extends NIJsonBaseResponse {

	@Override
	public NIAboutDriverChaResponseData getData() {
		return (NIAboutDriverChaResponseData) super.getData();
	}

	public void setData(NIAboutDriverChaResponseData data) {
		super.setData(data);
	}
	

}
