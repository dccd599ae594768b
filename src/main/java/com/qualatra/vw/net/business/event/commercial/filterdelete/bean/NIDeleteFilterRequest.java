/*
 * Typed request for deleting filter groups: getData casts the inherited data to
 * NIDeleteFilterRequestData, which setData stores directly.
 */
package com.qualatra.vw.net.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 电召过滤组删除请求对象
 */
public class NIDeleteFilterRequest extends NIJsonBaseRequest {
	@Override
	public NIDeleteFilterRequestData getData() {
		return (NIDeleteFilterRequestData) super.getData();
	}

	public void setData(NIDeleteFilterRequestData data) {
		this.data = data;
	}
}
