/*
 * Request payload pairing a userId with a list of forward id strings, added to
 * NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxDeleteRequestData extends NIJsonBaseRequestData {
	private String userId;
	/**
	 * The setter keeps the caller's list reference, so edits to that list after setForwardList
	 * show in this request.
	 */
	private List<String> forwardList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getForwardList() {
		return forwardList;
	}

	public void setForwardList(List<String> forwardList) {
		this.forwardList = forwardList;
	}
}
