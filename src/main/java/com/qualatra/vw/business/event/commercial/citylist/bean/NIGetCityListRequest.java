/*
 * Request bean for the cloud city-list download; getData and setData narrow the base data to
 * NIGetCityListRequestData.
 */
package com.qualatra.vw.business.event.commercial.citylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 云端下载城市列表的请求
 */
public class NIGetCityListRequest extends NIJsonBaseRequest {

	@Override
	public NIGetCityListRequestData getData() {
		// The cast fails if the base setter was given some other data type.
		return (NIGetCityListRequestData) super.getData();
	}

	public void setData(NIGetCityListRequestData data) {
		super.setData(data);
	}

	
}
