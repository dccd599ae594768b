/*
 * Typed filter-update request; getData casts the inherited data to NIUpdateFilterRequestData,
 * which setData stores directly.
 */
package com.qualatra.vw.net.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 电召过滤组修改请求对象
 */
public class NIUpdateFilterRequest extends NIJsonBaseRequest {
	@Override
	public NIUpdateFilterRequestData getData() {
		return (NIUpdateFilterRequestData) super.getData();
	}

	public void setData(NIUpdateFilterRequestData data) {
		this.data = data;
	}
}
