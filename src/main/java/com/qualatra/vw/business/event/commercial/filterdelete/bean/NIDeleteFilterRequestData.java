/*
 * Names a userId and the list of filter id strings to delete for them; the list is kept by
 * reference, and an empty or null list passes through unchanged.
 */
package com.qualatra.vw.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIDeleteFilterRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<String> idList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
