/*
 * Response wrapper whose getData casts the base data to NIPoiSubmitResponseData, failing if
 * another type is stored.
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIPoiSubmitResponse extends NIFalBaseResponse {

	@Override
	public NIPoiSubmitResponseData getData() {
		return (NIPoiSubmitResponseData) super.getData();
	}

	public void setData(NIPoiSubmitResponseData data) {
		this.data = data;
	}

}
