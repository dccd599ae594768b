/*
 * Pairs one door identifier with its status, both enums, so only the listed constants or null can
 * be stored; each enum's create method turns incoming text into them.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIDoorState {
	private NIDoorStateDoorIdEnum doorId;

	private NIDoorStateDoorStatusEnum  doorStatus;

	public NIDoorStateDoorIdEnum getDoorId() {
		return doorId;
	}

	public void setDoorId(NIDoorStateDoorIdEnum doorId) {
		this.doorId = doorId;
	}

	public NIDoorStateDoorStatusEnum getDoorStatus() {
		return doorStatus;
	}

	public void setDoorStatus(NIDoorStateDoorStatusEnum doorStatus) {
		this.doorStatus = doorStatus;
	}
	
}
