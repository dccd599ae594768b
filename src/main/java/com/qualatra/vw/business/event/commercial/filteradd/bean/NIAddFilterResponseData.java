/*
 * Carries the filterId returned by the server after a filter is added.
 */
package com.qualatra.vw.business.event.commercial.filteradd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddFilterResponseData extends NIJsonBaseResponseData {

	private String filterId;

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

}
