/*
 * Typed inbox-delete response; NIInboxDeleteProtocolHandler.parseBody sets it with an empty
 * NIInboxDeleteResponseData, and getData casts the inherited field back.
 */
package com.qualatra.vw.net.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 从Inbox中删除POI响应的响应值实体
 */
public class NIInboxDeleteResponse extends NIJsonBaseResponse {
	@Override
	public NIInboxDeleteResponseData getData() {
		return (NIInboxDeleteResponseData) super.getData();
	}
	public void setData(NIInboxDeleteResponseData data) {
		this.data = data;
	}
}
