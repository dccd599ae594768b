/*
 * Typed filter-list request: getData casts the inherited data to NIFilterListRequestData, and
 * setData stores that type.
 */
package com.qualatra.vw.net.business.event.commercial.filterlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 电召过滤组列表请求类
 */
public class NIFilterListRequest extends NIJsonBaseRequest {
	@Override
	public NIFilterListRequestData getData() {
		return (NIFilterListRequestData) super.getData();
	}

	public void setData(NIFilterListRequestData data) {
		this.data = data;
	}
}
