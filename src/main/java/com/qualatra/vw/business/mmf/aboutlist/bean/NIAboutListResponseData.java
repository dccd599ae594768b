/*
 * Holds one page of about-list results: the NIMMFInfo entries built from the MMFList array, plus
 * the total the server reports.
 */
package com.qualatra.vw.business.mmf.aboutlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIAboutListResponseData extends NIJsonBaseResponseData {
	private List<NIMMFInfo> mmfList;
	/**
	 * Set from the response's total key, separately from mmfList, so the two need not match.
	 */
	private int total;

	public List<NIMMFInfo> getMmfList() {
		return mmfList;
	}

	public void setMmfList(List<NIMMFInfo> mmfList) {
		this.mmfList = mmfList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
