/*
 * Request bean with a user id and a list of event id strings over NIJsonBaseRequestData; the list
 * is stored and returned by reference, not copied.
 */
package com.qualatra.vw.net.business.event.common.markread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIMarkReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<String> eventIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getEventIdList() {
		return eventIdList;
	}

	public void setEventIdList(List<String> eventIdList) {
		this.eventIdList = eventIdList;
	}
}
