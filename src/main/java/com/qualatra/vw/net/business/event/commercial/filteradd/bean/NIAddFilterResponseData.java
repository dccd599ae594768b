/*
 * Carries the filter id returned by an add-filter reply.
 */
package com.qualatra.vw.net.business.event.commercial.filteradd.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIAddFilterResponseData extends NIJsonBaseResponseData {
	/**
	 * Filled from the reply's "filterId" field by the add-filter handler.
	 */
	private String filterId;

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}
}
