/*
 * Component positions, each with the text it adds to a drawable resource name; NONE adds nothing.
 */
package de.tellero.carnet.app.vehicle.model;

public enum VehicleComponentPosition {

	FRONTLEFT("ul_"),
	FRONTRIGHT("ur_"),
	REARLEFT("ll_"),
	REARRIGHT("lr_"),
	NONE(""),
	LEFT("left_"),
	RIGHT("right_");

	private final String drawableStringPart;

	private VehicleComponentPosition(String drawableStringPart) {

		this.drawableStringPart = drawableStringPart;
	}

	public String getDrawableStringPart() {
		return drawableStringPart;
	}

}
