/*
 * Lists roof, window and hood openings, each carrying its name as text, and maps text back to a
 * constant without regard to case.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public enum NIWindowStateWindowIdEnum {
    ConvertibleTop("ConvertibleTop"),
    SunRoof("SunRoof"),
    LeftWindow("LeftWindow"),
    RightWindow("RightWindow"),
    RearLeftWindow("RearLeftWindow"),
    RearRightWindow("RearRightWindow"),
    EngineHood("EngineHood");

	private final String windowId;
   NIWindowStateWindowIdEnum(String name)
	{
	   this.windowId = name;
	}
	/**
	 * Returns the carried text, which is the same as the constant name, so SunRoof prints as
	 * SunRoof.
	 */
	public String toString()
	{
 		return this.windowId;
	}
	
	/**
	 * Checks each constant's text in declaration order with equalsIgnoreCase and returns the first
	 * match, so "sunroof" gives SunRoof; unknown text or null returns null instead of the
	 * exception valueOf would throw.
	 */
	public static NIWindowStateWindowIdEnum create(String state) {

		NIWindowStateWindowIdEnum w = null;
		if (ConvertibleTop.toString().equalsIgnoreCase(state)) {
			w = ConvertibleTop;
		}
		else if (SunRoof.toString().equalsIgnoreCase(state)) {
			w = SunRoof;
		}
		else if (LeftWindow.toString().equalsIgnoreCase(state)) {
			w = LeftWindow;
		}
		else if (RightWindow.toString().equalsIgnoreCase(state)) {
			w = RightWindow;
		}
		else if (RearLeftWindow.toString().equalsIgnoreCase(state)) {
			w = RearLeftWindow;
		}
		else if (RearRightWindow.toString().equalsIgnoreCase(state)) {
			w = RearRightWindow;
		}
		else if (EngineHood.toString().equalsIgnoreCase(state)) {
			w = EngineHood;
		}
		return w;
	}
}
