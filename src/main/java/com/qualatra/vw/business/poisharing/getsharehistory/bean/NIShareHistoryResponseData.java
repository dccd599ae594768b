/*
 * Holds a share-history reply: a list of NIShareHistoryInfo entries and an integer total. The
 * total is set on its own and is not derived from the list's size.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIShareHistoryResponseData extends NIJsonBaseResponseData {
	private List<NIShareHistoryInfo> infoList;
	private int total;

	public List<NIShareHistoryInfo> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<NIShareHistoryInfo> infoList) {
		this.infoList = infoList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
