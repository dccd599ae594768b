/*
 * Typed response for the honk-and-flash status call: getData narrows the inherited data to the
 * status data type, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetHonkAndFlashStatusResponse extends NIFalBaseResponse {
	@Override
	public NIGetHonkAndFlashStatusResponseData getData()
	{
		return (NIGetHonkAndFlashStatusResponseData) super.getData();
	}

	public void setData(NIGetHonkAndFlashStatusResponseData data) {
		this.data = data;
	}
}
