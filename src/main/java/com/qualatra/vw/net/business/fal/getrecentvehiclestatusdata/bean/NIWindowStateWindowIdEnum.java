/*
 * Enumerates the window-like openings a status report can name, each tied to the exact string used
 * on the wire. toString returns that string, and create maps a received string back to a constant,
 * which is how the protocol handler turns WindowId text into this type.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

public enum NIWindowStateWindowIdEnum {
	CONVERTIBLE_TOP("ConvertibleTop"),
	SUN_ROOF("SunRoof"),
	LEFT_WINDOW("LeftWindow"),
	RIGHT_WINDOW("RightWindow"),
	REAR_LEFT_WINDOW("RearLeftWindow"),
	REAR_RIGHT_WINDOW("RearRightWindow"),
	ENGINE_HOOD("EngineHood");
	
	private final String windowId;
	NIWindowStateWindowIdEnum(String windowId) {
		this.windowId = windowId;
	}
	
	@Override
	public String toString() {
		return windowId;
	}
	
	/**
	 * Matches case-insensitively against each constant's wire string in declaration order, so
	 * "sunroof" yields SUN_ROOF; a null or unrecognised value falls through every branch and
	 * returns null rather than throwing.
	 */
	public static NIWindowStateWindowIdEnum create(String windowId) {
		if (NIWindowStateWindowIdEnum.CONVERTIBLE_TOP.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.CONVERTIBLE_TOP;
		} else if (NIWindowStateWindowIdEnum.SUN_ROOF.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.SUN_ROOF;
		} else if (NIWindowStateWindowIdEnum.LEFT_WINDOW.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.LEFT_WINDOW;
		} else if (NIWindowStateWindowIdEnum.RIGHT_WINDOW.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.RIGHT_WINDOW;
		} else if (NIWindowStateWindowIdEnum.REAR_LEFT_WINDOW.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.REAR_LEFT_WINDOW;
		} else if (NIWindowStateWindowIdEnum.REAR_RIGHT_WINDOW.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.REAR_RIGHT_WINDOW;
		} else if (NIWindowStateWindowIdEnum.ENGINE_HOOD.toString().equalsIgnoreCase(windowId)) {
			return NIWindowStateWindowIdEnum.ENGINE_HOOD;
		}
			
		return null;
	}
}
