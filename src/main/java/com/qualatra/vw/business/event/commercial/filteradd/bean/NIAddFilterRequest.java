/*
 * Request bean for adding a filter; getData and setData narrow the base data to
 * NIAddFilterRequestData.
 */
package com.qualatra.vw.business.event.commercial.filteradd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddFilterRequest extends NIJsonBaseRequest {

	@Override
	public NIAddFilterRequestData getData() {
		return (NIAddFilterRequestData) super.getData();
	}

	public void setData(NIAddFilterRequestData data) {
		super.setData(data);
	}

}
