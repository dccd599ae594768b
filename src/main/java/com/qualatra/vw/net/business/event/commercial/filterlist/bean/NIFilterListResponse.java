/*
 * Typed filter-list response; getData casts the inherited data to NIFilterListResponseData, which
 * the list handler attaches after parsing.
 */
package com.qualatra.vw.net.business.event.commercial.filterlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 电召过滤列表获取接口响应类
 */
public class NIFilterListResponse extends NIJsonBaseResponse {
	
	@Override
	public NIFilterListResponseData getData() {
		return (NIFilterListResponseData) super.getData();
	}

	public void setData(NIFilterListResponseData data) {
		this.data = data;
	}
}
