/*
 * Lists door and lock positions, each carrying a text name, and maps incoming text back to a
 * constant without regard to case.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public enum NIDoorStateDoorIdEnum 
{
    CentralLock("CentralLock"),
    FrontLeftDoor("FrontLeftDoor"),
    FrontRightDoor("FrontRightDoor"),
    RearLeftDoor("RearLeftDoor"),
    RearRightDoor("RearRightDoor"),
    RearFlap("RearFlap");
	
 	private final String doorId;
 	NIDoorStateDoorIdEnum(String name)
	{
 		this.doorId = name;
	}
	/**
	 * Returns the carried text, which here is the same as the constant name, so FrontLeftDoor
	 * prints as FrontLeftDoor.
	 */
	public String toString()
	{
 		return this.doorId;
	}
	
	/**
	 * Checks each constant's text in declaration order with equalsIgnoreCase and returns the first
	 * match, so "frontleftdoor" gives FrontLeftDoor; unknown text or null gives null instead of
	 * the exception valueOf would throw.
	 */
	public static NIDoorStateDoorIdEnum create(String state) {

		NIDoorStateDoorIdEnum d = null;
		if (CentralLock.toString().equalsIgnoreCase(state)) {
			d = CentralLock;
		}
		else if (FrontLeftDoor.toString().equalsIgnoreCase(state)) {
			d = FrontLeftDoor;
		}
		else if (FrontRightDoor.toString().equalsIgnoreCase(state)) {
			d = FrontRightDoor;
		}
		else if (RearLeftDoor.toString().equalsIgnoreCase(state)) {
			d = RearLeftDoor;
		}
		else if (RearRightDoor.toString().equalsIgnoreCase(state)) {
			d = RearRightDoor;
		}
		else if (RearFlap.toString().equalsIgnoreCase(state)) {
			d = RearFlap;
		}
		return d;
	}

}
