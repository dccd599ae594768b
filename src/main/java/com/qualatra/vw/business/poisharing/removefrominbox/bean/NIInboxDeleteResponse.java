/*
 * Typed response for inbox removal: getData casts the payload stored in the base response to
 * NIInboxDeleteResponseData.
 */
package com.qualatra.vw.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIInboxDeleteResponse extends NIJsonBaseResponse {

	@Override
	public NIInboxDeleteResponseData getData() {
		return (NIInboxDeleteResponseData)super.getData();
	}

	public void setData(NIInboxDeleteResponseData data) {
		super.setData(data);
	}
	
}
