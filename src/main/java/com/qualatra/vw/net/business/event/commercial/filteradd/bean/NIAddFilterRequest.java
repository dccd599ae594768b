/*
 * Typed view of the base JSON request that holds add-filter request data.
 */
package com.qualatra.vw.net.business.event.commercial.filteradd.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddFilterRequest extends NIJsonBaseRequest {
	public NIAddFilterRequestData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIAddFilterRequestData) super.getData();
	}

	public void setData(NIAddFilterRequestData data) {
		this.data = data;
	}
}
