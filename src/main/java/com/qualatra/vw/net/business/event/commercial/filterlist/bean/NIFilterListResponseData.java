/*
 * Holds the parsed filter groups; the list handler fills filterList with one NIFilterInfo per
 * server entry, in server order.
 */
package com.qualatra.vw.net.business.event.commercial.filterlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIFilterListResponseData extends NIJsonBaseResponseData {
	/**
	 * 过滤器列表
	 */
	private List<NIFilterInfo> filterList;
	
	public List<NIFilterInfo> getFilterList() {
		return filterList;
	}

	public void setFilterList(List<NIFilterInfo> filterList) {
		this.filterList = filterList;
	}
}
