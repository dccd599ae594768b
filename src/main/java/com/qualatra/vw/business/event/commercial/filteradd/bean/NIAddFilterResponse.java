/*
 * Response bean for adding a filter; getData narrows the base data to NIAddFilterResponseData.
 */
package com.qualatra.vw.business.event.commercial.filteradd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddFilterResponse extends NIJsonBaseResponse {

	@Override
	public NIAddFilterResponseData getData() {
		return (NIAddFilterResponseData) super.getData();
	}

	public void setData(NIAddFilterResponseData data) {
		super.setData(data);
	}

}
