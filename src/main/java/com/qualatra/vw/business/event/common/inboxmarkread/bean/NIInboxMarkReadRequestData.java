/*
 * Carries a userId and eventIdList, held as a concrete ArrayList of strings; setEventIdList stores
 * the caller's list itself rather than a copy.
 */
package com.qualatra.vw.business.event.common.inboxmarkread.bean;

import java.util.ArrayList;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIInboxMarkReadRequestData extends NIJsonBaseRequestData {
	private String userId;
	private ArrayList<String> eventIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<String> getEventIdList() {
		return eventIdList;
	}

	public void setEventIdList(ArrayList<String> eventIdList) {
		this.eventIdList = eventIdList;
	}
}
