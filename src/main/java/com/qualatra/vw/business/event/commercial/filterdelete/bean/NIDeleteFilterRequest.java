/*
 * Request bean for deleting a filter; getData and setData narrow the base data to
 * NIDeleteFilterRequestData.
 */
package com.qualatra.vw.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteFilterRequest extends NIJsonBaseRequest {

	@Override
	public NIDeleteFilterRequestData getData() {
		return (NIDeleteFilterRequestData) super.getData();
	}

	public void setData(NIDeleteFilterRequestData data) {
		super.setData(data);
	}

}
