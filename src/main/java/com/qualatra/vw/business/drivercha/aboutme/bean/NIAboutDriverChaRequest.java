/*
 * Request for the about-me challenge list; it narrows the base data type so callers can skip
 * casts.
 */
package com.qualatra.vw.business.drivercha.aboutme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAboutDriverChaRequest extends NIJsonBaseRequest {
	
	@Override
	public NIAboutDriverChaRequestData getData() {
		// Throws ClassCastException if the base data was set to another type.
		return (NIAboutDriverChaRequestData) super.getData();
	}

	public void setData(NIAboutDriverChaRequestData data) {
		super.setData(data);
	}
	
}
