/*
 * Maps each status to its resource-name suffix. INVALID renders like OPEN, and NOT_SUPPORTED
 * renders like CLOSED.
 */
package de.tellero.carnet.oldapp.vehicle.model;

public enum VehicleComponentStatus {
    INVALID("open"),
    OPEN("open"),
    CLOSED("closed"),
    NOT_SUPPORTED("closed"),
    NONE(""),
    ON("on");

    private final String drawableStringPart;

    VehicleComponentStatus(String componentStatus) {
        drawableStringPart = componentStatus;
    }

    public String getDrawableStringPart() {
        return drawableStringPart;
    }
}
