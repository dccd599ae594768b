/*
 * Holds a list of NIDvc entries and a separate int total for a from-me reply.
 */
package com.qualatra.vw.net.business.drivercha.fromme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDvc;

import java.util.List;

public class NIFromDriverChaResponseData extends NIJsonBaseResponseData {
	private List<NIDvc> dvcList;
	/**
	 * Set independently of dvcList, so it need not equal the list's size; it stays 0 until
	 * setTotal is called.
	 */
	private int total;

	public List<NIDvc> getDvcList() {
		return dvcList;
	}

	public void setDvcList(List<NIDvc> dvcList) {
		this.dvcList = dvcList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
