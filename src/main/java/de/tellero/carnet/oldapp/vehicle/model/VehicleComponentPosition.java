/*
 * Maps each component position to the short part that getResourceNamePart puts after the type
 * prefix; NONE adds nothing.
 */
package de.tellero.carnet.oldapp.vehicle.model;

public enum  VehicleComponentPosition {
    FRONTLEFT("ul_"),
    FRONTRIGHT("ur_"),
    REARLEFT("ll_"),
    REARRIGHT("lr_"),
    NONE(""),
    LEFT("left_"),
    RIGHT("right_");

    private final String drawableStringPart;

    VehicleComponentPosition(String drawableStringPart) {
        this.drawableStringPart = drawableStringPart;
    }

    public String getDrawableStringPart() {
        return drawableStringPart;
    }
}
