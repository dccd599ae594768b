/*
 * Pairs one window or opening identifier with its status, both enums, so only the listed constants
 * or null can be stored; each enum's create method maps incoming text to them.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIWindowState {
	
	private NIWindowStateWindowIdEnum  windowId;

	private NIWindowStateWindowStatusEnum windowStatus;

	public NIWindowStateWindowIdEnum getWindowId() {
		return windowId;
	}

	public void setWindowId(NIWindowStateWindowIdEnum windowId) {
		this.windowId = windowId;
	}

	public NIWindowStateWindowStatusEnum getWindowStatus() {
		return windowStatus;
	}

	public void setWindowStatus(NIWindowStateWindowStatusEnum windowStatus) {
		this.windowStatus = windowStatus;
	}

}
