/*
 * Lists the door identifiers and their wire text. Each constant stores its text, toString returns
 * it, and create maps incoming text back to a constant, with null when nothing matches.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

public enum NIDoorStateDoorIdEnum {
	CENTRAL_LOCK("CentralLock"), 
	FRONT_LEFT_DOOR("FrontLeftDoor"), 
	FRONT_RIGHT_DOOR("FrontRightDoor"), 
	REAR_LEFT_DOOR("RearLeftDoor"), 
	REAR_RIGHT_DOOR("RearRightDoor"),
	REAR_FLAP("RearFlap");

	private final String doorId;

	private NIDoorStateDoorIdEnum(final String doorId) {
		this.doorId = doorId;
	}

	/**
	 * Returns the wire text rather than the constant name, and create compares against this value;
	 * name() still gives the Java identifier.
	 */
	@Override
	public String toString() {
		return doorId;
	}
	
	/**
	 * Checks each constant in turn, ignoring case, so "frontleftdoor" gives FRONT_LEFT_DOOR. Null
	 * or unmatched text falls through to null because equalsIgnoreCase(null) is false.
	 */
	public static NIDoorStateDoorIdEnum create(String doorId) {
		
		if ( NIDoorStateDoorIdEnum.CENTRAL_LOCK.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.CENTRAL_LOCK;
		}
		
		if ( NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR;
		}
		
		if ( NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR;
		}
		
		if ( NIDoorStateDoorIdEnum.REAR_LEFT_DOOR.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.REAR_LEFT_DOOR;
		}
		
		if ( NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR;
		}
		
		if ( NIDoorStateDoorIdEnum.REAR_FLAP.toString().equalsIgnoreCase(doorId) ) {
			return NIDoorStateDoorIdEnum.REAR_FLAP;
		}
		
		return null;
	}; 
}
