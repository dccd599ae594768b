/*
 * Typed response for the mark-read call: getData casts the base data to
 * NIInboxPoiMarkReadResponseData, so any other stored type throws ClassCastException.
 */
package com.qualatra.vw.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIInboxPoiMarkReadResponse extends NIJsonBaseResponse{
	@Override
	public NIInboxPoiMarkReadResponseData getData() {
		return (NIInboxPoiMarkReadResponseData)super.getData();
	}

	public void setData(NIInboxPoiMarkReadResponseData data) {
		super.setData(data);
	}
	
}
