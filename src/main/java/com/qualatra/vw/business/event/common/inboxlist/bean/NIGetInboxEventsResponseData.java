/*
 * Returns a page of NIForwardEventInfo entries with an int total; total is kept separately from
 * the list and reads 0 if the response never set it.
 */
package com.qualatra.vw.business.event.common.inboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import java.util.List;

public class NIGetInboxEventsResponseData extends NIJsonBaseResponseData {
	private List<NIForwardEventInfo> eventList;
	private int total;

	public List<NIForwardEventInfo> getEventList() {
		return eventList;
	}

	public void setEventList(List<NIForwardEventInfo> eventList) {
		this.eventList = eventList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
