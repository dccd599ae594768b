/*
 * Filter-list payload holding the parsed filters, which stays null until set and is filled by
 * NIFilterListProtocolHandler when the reply has a body.
 */
package com.qualatra.vw.business.event.commercial.filterlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIFilterListResponseData extends NIJsonBaseResponseData {
	private List<NIFilterInfo> filterList;
	
	public List<NIFilterInfo> getFilterList() {
		return filterList;
	}

	public void setFilterList(List<NIFilterInfo> filterList) {
		this.filterList = filterList;
	}
}
