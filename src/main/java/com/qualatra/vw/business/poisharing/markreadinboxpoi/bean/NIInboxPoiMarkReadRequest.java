/*
 * Typed request for marking inbox POIs read: getData casts the stored data to
 * NIInboxPoiMarkReadRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIInboxPoiMarkReadRequest extends NIJsonBaseRequest{

	@Override
	public NIInboxPoiMarkReadRequestData getData() {
		return (NIInboxPoiMarkReadRequestData)super.getData();
	}

	public void setData(NIInboxPoiMarkReadRequestData data) {
		super.setData(data);
	}
}
