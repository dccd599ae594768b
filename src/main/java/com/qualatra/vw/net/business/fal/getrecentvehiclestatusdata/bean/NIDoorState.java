package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Holds one door's id and status. Either may be null when create did not recognise the response
 * text.
 */
public class NIDoorState
{
	private NIDoorStateDoorIdEnum doorId;
	private NIDoorStateDoorStatusEnum doorStatus;
	/**
	 * @return the doorId
	 */
	public NIDoorStateDoorIdEnum getDoorId() {
		return doorId;
	}
	/**
	 * @param doorId the doorId to set
	 */
	public void setDoorId(NIDoorStateDoorIdEnum doorId) {
		this.doorId = doorId;
	}
	/**
	 * @return the doorStatus
	 */
	public NIDoorStateDoorStatusEnum getDoorStatus() {
		return doorStatus;
	}
	/**
	 * @param doorStatus the doorStatus to set
	 */
	public void setDoorStatus(NIDoorStateDoorStatusEnum doorStatus) {
		this.doorStatus = doorStatus;
	}
	
	
}
