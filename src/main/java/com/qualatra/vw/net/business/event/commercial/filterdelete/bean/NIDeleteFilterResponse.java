/*
 * Typed delete-filter response whose getData casts the inherited data to
 * NIDeleteFilterResponseData; the delete handler sets it only when a reply body exists.
 */
package com.qualatra.vw.net.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 电召过滤组删除响应对象
 */
public class NIDeleteFilterResponse extends NIJsonBaseResponse {
	@Override
	public NIDeleteFilterResponseData getData() {
		return (NIDeleteFilterResponseData) super.getData();
	}

	public void setData(NIDeleteFilterResponseData data) {
		this.data = data;
	}
}
