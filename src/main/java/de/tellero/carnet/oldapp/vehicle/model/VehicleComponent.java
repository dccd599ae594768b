/*
 * Models one body component as a type, position and status, and turns it into a resource-name
 * fragment or a display status. The display status depends on the door layout and window support
 * passed in. Rear components that two-door layouts lack, and windows when window status is
 * unsupported, read as CLOSED. Slot equality ignores status, and cloning copies the three enum
 * references.
 */
package de.tellero.carnet.oldapp.vehicle.model;

import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;

public class VehicleComponent implements Cloneable {

    private VehicleComponentType type;
    private VehicleComponentPosition position;
    private VehicleComponentStatus status;

    public VehicleComponent(VehicleComponentType vehicleComponentType, VehicleComponentPosition vehicleComponentPosition, VehicleComponentStatus vehicleComponentStatus) {
        this.type = vehicleComponentType;
        this.position = vehicleComponentPosition;
        this.status = vehicleComponentStatus;
    }

    public VehicleComponentType getVehicleComponentType() {
        return type;
    }

    public VehicleComponentPosition getVehicleComponentPosition() {
        return position;
    }

    public VehicleComponentStatus getVehicleComponentStatus() {
        return status;
    }

    /**
     * Example: a WINDOW with status OPEN and isWindowStatusSupported false yields CLOSED, while a
     * FRONTLEFT door yields its own status under any layout.
     */
    public VehicleComponentStatus getModifiedVehicleComponentStatus(RemoteVehicleStatusFeature.DoorLayout doorLayout, boolean isWindowStatusSupported) {
        return isVehicleComponentValid(doorLayout, isWindowStatusSupported) ? getVehicleComponentStatus()
                : VehicleComponentStatus.CLOSED;
    }

    /**
     * Joins the type prefix, the position part and the raw status suffix, not the layout-adjusted
     * one. For example, DOOR, FRONTLEFT, OPEN gives "door_" + "ul_" + "open" = "door_ul_open". A
     * null field throws here.
     */
    public String getResourceNamePart() {
        String type = getVehicleComponentType().getType();
        String pos = getVehicleComponentPosition().getDrawableStringPart();
        String status = getVehicleComponentStatus().getDrawableStringPart();

        return type + pos + status;
    }

    /**
     * Compares only type and position, so components in the same slot with different statuses
     * count as equal.
     */
    public boolean equalTypeAndPosition(VehicleComponent other) {

        if (other == null) {
            return false;
        }

        if (other.getVehicleComponentType() == type && other.getVehicleComponentPosition() == position) {
            return true;
        }
        return false;
    }


    /**
     * The checks run in order and the first rejection returns false. Anything not rejected is
     * valid, including positions NONE, LEFT and RIGHT.
     */
    private boolean isVehicleComponentValid(RemoteVehicleStatusFeature.DoorLayout doorLayout, boolean isWindowStatusSupported) {
        if (type == VehicleComponentType.WINDOW && !isWindowStatusSupported) {  // no windows support
            return false;
        }

        if (position == VehicleComponentPosition.REARRIGHT && (doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS ||
                doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_LEFT)) { // no rear right component for 2 door layout or when left-hand side has slide door
            return false;
        }

        if (position == VehicleComponentPosition.REARLEFT && (doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS ||
                doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_RIGHT)) { // no rear left component for 2 door layout or when right-hand side has slide door
            return false;
        }

        return true;
    }

    /**
     * The shallow copy shares only enum constants; the fallback builds an equal component from the
     * same three values.
     */
    @Override
    public VehicleComponent clone() {
        try {
            return (VehicleComponent) super.clone();
        } catch (Exception e) {
            return new VehicleComponent(type, position, status);
        }
    }

    @Override
    public String toString() {
        return "VehicleComponent{" +
                "type=" + type +
                ", position=" + position +
                ", status=" + status +
                '}';
    }
}
