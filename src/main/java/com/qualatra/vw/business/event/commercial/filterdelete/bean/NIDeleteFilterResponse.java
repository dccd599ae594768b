/*
 * Response bean for deleting a filter; getData narrows the base data to
 * NIDeleteFilterResponseData.
 */
package com.qualatra.vw.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteFilterResponse extends NIJsonBaseResponse {

	@Override
	public NIDeleteFilterResponseData getData() {
		return (NIDeleteFilterResponseData) super.getData();
	}

	public void setData(NIDeleteFilterResponseData data) {
		super.setData(data);
	}

}
