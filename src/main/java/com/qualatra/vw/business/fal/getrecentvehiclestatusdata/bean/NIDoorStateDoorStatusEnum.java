/*
 * Lists door states, each carrying lower-case, hyphenated wire text, and maps that text back to a
 * constant.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public enum NIDoorStateDoorStatusEnum 
{
	Open("open"),
	ClosedUnlocked("closed-unlocked"),
	ClosedLocked("closed-locked"),
	Invalid("invalid"),
	Unsupported("unsupported");
	
 	private final String doorStatus;
 	NIDoorStateDoorStatusEnum(String name)
	{
 		this.doorStatus = name;
	}
	/**
	 * Returns the wire text, not the constant name, so ClosedUnlocked prints as closed-unlocked.
	 */
	public String toString()
	{
 		return this.doorStatus;
	}
	
	/**
	 * Looks up by wire text ignoring case: "CLOSED-LOCKED" gives ClosedLocked, but the constant
	 * name "ClosedLocked" has no hyphen and matches nothing; unmatched input and null both return
	 * null.
	 */
	public static NIDoorStateDoorStatusEnum create(String state) {
		NIDoorStateDoorStatusEnum d = null;
		if (Open.toString().equalsIgnoreCase(state)) {
			d = Open;
		}
		else if (ClosedUnlocked.toString().equalsIgnoreCase(state)) {
			d = ClosedUnlocked;
		}
		else if (ClosedLocked.toString().equalsIgnoreCase(state)) {
			d = ClosedLocked;
		}
		else if (Invalid.toString().equalsIgnoreCase(state)) {
			d = Invalid;
		}
		else if (Unsupported.toString().equalsIgnoreCase(state)) {
			d = Unsupported;
		}
		return d;
	}
}
