/*
 * Response bean for the cloud city-list download; getData and setData narrow the base data to
 * NIGetCityListResponseData.
 */
package com.qualatra.vw.business.event.commercial.citylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 云端下载城市列表的应答
 */
public class NIGetCityListResponse extends NIJsonBaseResponse {

	@Override
	public NIGetCityListResponseData getData() {
		// Returns null when parseBody received no body.
		return (NIGetCityListResponseData) super.getData();
	}

	public void setData(NIGetCityListResponseData data) {
		super.setData(data);
	}

}
