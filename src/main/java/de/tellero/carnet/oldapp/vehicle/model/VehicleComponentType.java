/*
 * Gives each component type the prefix that starts its resource name; CONVERTIBLETOP's empty
 * prefix starts it at the position part.
 */
package de.tellero.carnet.oldapp.vehicle.model;

public enum VehicleComponentType {
    WINDOW("window_"),
    PARKING_LIGHTS("p_lights_"),
    DOOR("door_"),
    TRUNK("trunk_"),
    BONNET("bonnet_"),
    SUNROOF("sunroof_"),
    CONVERTIBLETOP("");

    private final String type;

    VehicleComponentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
