/*
 * Lists window states, each carrying lower-case wire text, and maps that text back to a constant
 * without regard to case.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public enum NIWindowStateWindowStatusEnum 
{
	Open("open"),
	closed("closed"),
	invalid("invalid"),
	unsupported("unsupported");
	
 	private final String windowStatus;
 	NIWindowStateWindowStatusEnum(String name)
	{
 		this.windowStatus = name;
	}
	public String toString()
	{
 		return this.windowStatus;
	}
	
	/**
	 * Matches the input against each constant's text, so "CLOSED" gives closed and "Open" gives
	 * Open; anything else, including null, returns null.
	 */
	public static NIWindowStateWindowStatusEnum create(String state) {
		NIWindowStateWindowStatusEnum w = null;
		if (Open.toString().equalsIgnoreCase(state)) {
			w = Open;
		}
		else if (closed.toString().equalsIgnoreCase(state)) {
			w = closed;
		}
		else if (invalid.toString().equalsIgnoreCase(state)) {
			w = invalid;
		}
		else if (unsupported.toString().equalsIgnoreCase(state)) {
			w = unsupported;
		}
		return w;
	}
	
	
}
