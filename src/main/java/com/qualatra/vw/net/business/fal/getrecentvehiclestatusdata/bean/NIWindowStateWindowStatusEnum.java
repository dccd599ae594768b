/*
 * Lists the states a window entry can report, each paired with its lowercase wire string, which
 * toString returns and create parses back when the handler reads WindowStatus.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

public enum NIWindowStateWindowStatusEnum {
	OPEN("open"),
	CLOSED("closed"),
	INVALID("invalid"),
	UNSUPPORTED("unsupported");
	
	private final String windowStatus;
	NIWindowStateWindowStatusEnum(String windowStatus) {
		this.windowStatus = windowStatus;
	}
	
	@Override
	public String toString() {
		return windowStatus;
	}
	
	/**
	 * Comparison ignores case, so "OPEN" maps to OPEN; unknown or null text gives null, leaving
	 * the window's status unset.
	 */
	public static NIWindowStateWindowStatusEnum create(String windowStatus) {
		if (NIWindowStateWindowStatusEnum.OPEN.toString().equalsIgnoreCase(windowStatus)) {
			return NIWindowStateWindowStatusEnum.OPEN;
		} else if (NIWindowStateWindowStatusEnum.CLOSED.toString().equalsIgnoreCase(windowStatus)) {
			return NIWindowStateWindowStatusEnum.CLOSED;
		} else if (NIWindowStateWindowStatusEnum.INVALID.toString().equalsIgnoreCase(windowStatus)) {
			return NIWindowStateWindowStatusEnum.INVALID;
		} else if (NIWindowStateWindowStatusEnum.UNSUPPORTED.toString().equalsIgnoreCase(windowStatus)) {
			return NIWindowStateWindowStatusEnum.UNSUPPORTED;
		}
		return null;
	}
}
