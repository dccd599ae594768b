/*
 * Typed view of the base JSON response that holds add-filter reply data.
 */
package com.qualatra.vw.net.business.event.commercial.filteradd.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddFilterResponse extends NIJsonBaseResponse {
	public NIAddFilterResponseData getData() {
		// The cast fails if the stored data is of a different type.
		return (NIAddFilterResponseData) super.getData();
	}

	public void setData(NIAddFilterResponseData data) {
		this.data = data;
	}
}
