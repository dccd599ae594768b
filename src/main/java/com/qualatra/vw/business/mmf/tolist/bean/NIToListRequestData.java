/*
 * Holds the filters for a list request: userId, type and responseState, with page, size and
 * sortType inherited from the paging base. NIToListProtocolHandler always writes userId and skips
 * type or responseState while they are null.
 */
package com.qualatra.vw.business.mmf.tolist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIToListRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private String type;
	private String responseState;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getResponseState() {
		return responseState;
	}

	public void setResponseState(String responseState) {
		this.responseState = responseState;
	}
}
