/*
 * Holds the inputs for a rate query: a list of NIDataInfo entries and a list of user id strings.
 * Each setter stores the caller's list reference without copying it, and both lists stay null
 * until they are set.
 */
package com.qualatra.vw.net.business.rating.getrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

import java.util.List;

/**
 * 获取评分
 */
public class NIGetRateRequestData extends NIJsonBaseRequestData {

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

	public void setfUserIdList(List<String> fUserIds) {
		this.fUserIdList = fUserIds;
	}

}
