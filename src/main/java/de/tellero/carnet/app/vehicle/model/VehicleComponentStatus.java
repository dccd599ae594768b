/*
 * Component states and the text each adds to a resource name; INVALID draws as "open" and
 * NOT_SUPPORTED as "closed".
 */
package de.tellero.carnet.app.vehicle.model;

public enum VehicleComponentStatus {

	INVALID("open"),
	OPEN("open"),
	CLOSED("closed"),
	NOT_SUPPORTED("closed"),
	NONE(""),
	ON("on");

	private final String drawableStringPart;

	private VehicleComponentStatus(String componentStatus) {
		drawableStringPart = componentStatus;
	}

	public String getDrawableStringPart() {
		return drawableStringPart;
	}
}
