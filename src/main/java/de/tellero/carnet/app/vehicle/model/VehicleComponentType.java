/*
 * Component types and the prefix each gives to a resource name; CONVERTIBLETOP has an empty
 * prefix.
 */
package de.tellero.carnet.app.vehicle.model;

public enum VehicleComponentType {
	WINDOW("window_"),
	PARKING_LIGHTS("p_lights_"),
	DOOR("door_"),
	TRUNK("trunk_"),
	BONNET("bonnet_"),
	SUNROOF("sunroof_"),
	CONVERTIBLETOP("");

	private final String type;

	private VehicleComponentType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
