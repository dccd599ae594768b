/*
 * Holds the two lists a rate query sends, data items and user ids, stored by reference;
 * NIGetRateProtocolHandler omits either list when it is null or empty.
 */
package com.qualatra.vw.business.rating.getrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

import java.util.List;

public class NIGetRateRequestData extends NIJsonBaseRequestData
{
	private List<NIDataInfo> idList;
	private List<String> fUserIdList;
	
    public List<NIDataInfo> getIdList() {
		return idList;
	}

	public void setIdList(List<NIDataInfo> idList) {
		this.idList = idList;
	}

	public List<String> getfUserIdList() {
		return fUserIdList;
	}

	public void setfUserIdList(List<String> fUserIdList) {
		this.fUserIdList = fUserIdList;
	}

	public NIGetRateRequestData(){}
   
}
