/*
 * Holds the parsed about-me list: one NIForwardDvc per server entry, plus the server's total
 * count.
 */
package com.qualatra.vw.business.drivercha.aboutme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.drivercha.tome.bean.NIForwardDvc;

import java.util.List;

public class NIAboutDriverChaResponseData extends NIJsonBaseResponseData {

	private List<NIForwardDvc> dvcList;
	
	/**
	 * Copied from the body's own "total" field, separately from dvcList, so it need not equal the
	 * list's size.
	 */
	private int total;

	
	public List<NIForwardDvc> getDvcList() {
		return dvcList;
	}

	public void setDvcList(List<NIForwardDvc> dvcList) {
		this.dvcList = dvcList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
