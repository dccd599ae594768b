/*
 * Returns a page of events as a list of NIEventInfo with two int counts, total and unReadTotal.
 * Both counts are stored apart from the list, so nothing here ties either to the list size, and
 * each is 0 when unset.
 */
package com.qualatra.vw.business.event.common.history.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;
import java.util.List;

public class NIGetHistoryEventsResponseData extends NIJsonBaseResponseData {
	private List<NIEventInfo> eventList;
	private int total;
	private int unReadTotal;

	public List<NIEventInfo> getEventList() {
		return eventList;
	}

	public void setEventList(List<NIEventInfo> eventList) {
		this.eventList = eventList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getUnReadTotal() {
		return unReadTotal;
	}

	public void setUnReadTotal(int unReadTotal) {
		this.unReadTotal = unReadTotal;
	}
}
