/*
 * Carries an add request: sysId and sysName strings plus one NINaviEvent object holding the event
 * itself. The event reference is stored as given, so later changes the caller makes to it show
 * here.
 */
package com.qualatra.vw.business.event.commercial.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviEvent;

public class NIAddCommercialEventRequestData extends NIJsonBaseRequestData {
	private String sysId;
	private String sysName;
	private NINaviEvent event;

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public NINaviEvent getEvent() {
		return event;
	}

	public void setEvent(NINaviEvent event) {
		this.event = event;
	}
}
