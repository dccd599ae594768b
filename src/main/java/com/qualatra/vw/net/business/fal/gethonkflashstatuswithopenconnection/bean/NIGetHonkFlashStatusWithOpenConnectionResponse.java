/*
 * Typed response for the open-connection honk-and-flash status call: getData casts the inherited
 * data to the open-connection response data type, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetHonkFlashStatusWithOpenConnectionResponse extends
		NIFalBaseResponse {

	@Override
	public NIGetHonkFlashStatusWithOpenConnectionResponseData getData() {
		return (NIGetHonkFlashStatusWithOpenConnectionResponseData) super.getData();
	}

	public void setData(NIGetHonkFlashStatusWithOpenConnectionResponseData data) {
		this.data = data;
	}

}
