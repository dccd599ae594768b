/*
 * Request body with a user id and a list of forward id strings; the list is kept by reference, so
 * entries added after setForwardIdList are part of this request too.
 */
package com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxPoiMarkReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<String> forwardIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getForwardIdList() {
		return forwardIdList;
	}

	public void setForwardIdList(List<String> forwardIdList) {
		this.forwardIdList = forwardIdList;
	}
}
