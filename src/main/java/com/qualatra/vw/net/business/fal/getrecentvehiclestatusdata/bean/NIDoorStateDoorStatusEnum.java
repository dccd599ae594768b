/*
 * Lists door status values and their wire text. Each constant stores its text, toString returns
 * it, and create maps incoming text back to a constant, with null when nothing matches.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

public enum NIDoorStateDoorStatusEnum {
	OPEN("open"), 
	CLOSED_UNLOCKED("closed-unlocked"), 
	CLOSED_LOCKED("closed-locked"), 
	INVALID("invalid"), 
	UNSUPPORTED("unsupported");

	private final String doorStatus;

	private NIDoorStateDoorStatusEnum(final String doorStatus) {
		this.doorStatus = doorStatus;
	}

	@Override
	public String toString() {
		return doorStatus;
	}
	
	/**
	 * Matching ignores case but keeps the hyphen, so "Closed-Locked" gives CLOSED_LOCKED while
	 * "closed_locked" or null gives null.
	 */
	public static NIDoorStateDoorStatusEnum create(String doorStatus) {
		
		if ( NIDoorStateDoorStatusEnum.OPEN.toString().equalsIgnoreCase(doorStatus) ) {
			return NIDoorStateDoorStatusEnum.OPEN;
		}
		
		if ( NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED.toString().equalsIgnoreCase(doorStatus) ) {
			return NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED;
		}
		
		if ( NIDoorStateDoorStatusEnum.CLOSED_LOCKED.toString().equalsIgnoreCase(doorStatus) ) {
			return NIDoorStateDoorStatusEnum.CLOSED_LOCKED;
		}
		
		if ( NIDoorStateDoorStatusEnum.INVALID.toString().equalsIgnoreCase(doorStatus) ) {
			return NIDoorStateDoorStatusEnum.INVALID;
		}
		
		if ( NIDoorStateDoorStatusEnum.UNSUPPORTED.toString().equalsIgnoreCase(doorStatus) ) {
			return NIDoorStateDoorStatusEnum.UNSUPPORTED;
		}
		
		return null;
	}; 
}
