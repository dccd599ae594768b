/*
 * Request body with a user id and a list of mmf ids; the list is kept by reference, so an empty or
 * null list is passed along as is.
 */
package com.qualatra.vw.net.business.mmf.inboxread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<String> mmfIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getMmfIdList() {
		return mmfIdList;
	}

	public void setMmfIdList(List<String> mmfIdList) {
		this.mmfIdList = mmfIdList;
	}
}
