package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Holds one window entry of the status data. Either field is null when the received text matched
 * no enum constant.
 */
public class NIWindowState {
	private NIWindowStateWindowIdEnum windowId;
	private NIWindowStateWindowStatusEnum windowStatus;
	/**
	 * @return the windowId
	 */
	public NIWindowStateWindowIdEnum getWindowId() {
		return windowId;
	}
	/**
	 * @param windowId the windowId to set
	 */
	public void setWindowId(NIWindowStateWindowIdEnum windowId) {
		this.windowId = windowId;
	}
	/**
	 * @return the windowStatus
	 */
	public NIWindowStateWindowStatusEnum getWindowStatus() {
		return windowStatus;
	}
	/**
	 * @param windowStatus the windowStatus to set
	 */
	public void setWindowStatus(NIWindowStateWindowStatusEnum windowStatus) {
		this.windowStatus = windowStatus;
	}
}
