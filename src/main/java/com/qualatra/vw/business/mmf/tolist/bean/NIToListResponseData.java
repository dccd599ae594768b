/*
 * Holds the MMF entries parsed from one list reply, together with the total count.
 */
package com.qualatra.vw.business.mmf.tolist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;

import java.util.List;

// NIToListResponseData Class，获得MMF列表请求回复数据
public class NIToListResponseData extends NIJsonBaseResponseData {
	
	private List<NIMMFInfo> mmfList;

	/**
	 * The total is read from its own reply field rather than computed from the size of mmfList, so
	 * the two can differ.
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
