/*
 * Typed filter-update response; getData casts the inherited data to NIUpdateFilterResponseData,
 * set only when a reply body exists.
 */
package com.qualatra.vw.net.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 电召过滤组修改响应类
 */
public class NIUpdateFilterResponse extends NIJsonBaseResponse {
	@Override
	public NIUpdateFilterResponseData getData() {
		return (NIUpdateFilterResponseData) super.getData();
	}

	public void setData(NIUpdateFilterResponseData data) {
		this.data = data;
	}
}
