/*
 * Describes one vehicle part by type, position and status, builds a resource name part from them,
 * and reports a status adjusted for the car's door layout and window support. Parts that cannot
 * exist for the layout, and windows when window status is unsupported, are reported as CLOSED by
 * getModifiedVehicleComponentStatus.
 */
package de.tellero.carnet.app.vehicle.model;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;

public class VehicleComponent implements Cloneable {

	private VehicleComponentType type;
	private VehicleComponentPosition position;
	private VehicleComponentStatus status;

	public VehicleComponent(VehicleComponentType vehicleComponentType, VehicleComponentPosition vehicleComponentPosition,
                            VehicleComponentStatus vehicleComponentStatus) {
		type = vehicleComponentType;
		position = vehicleComponentPosition;
		status = vehicleComponentStatus;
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

	public VehicleComponentStatus getModifiedVehicleComponentStatus(RemoteVehicleStatusFeature.DoorLayout doorLayout,
                                                                    boolean isWindowStatusSupported) {
		// Example: a WINDOW at REARLEFT with layout TWO_DOORS_ONE_SLIDE_DOOR_RIGHT is invalid, so
		// CLOSED is returned whatever its stored status.
		return isVehicleComponentValid(doorLayout, isWindowStatusSupported) ? getVehicleComponentStatus() : VehicleComponentStatus.CLOSED;
	}

	public String getResourceNamePart() {
		String type = this.getVehicleComponentType().getType();
		String pos = this.getVehicleComponentPosition().getDrawableStringPart();
		String status = this.getVehicleComponentStatus().getDrawableStringPart();

		// Example: DOOR, FRONTLEFT, OPEN give "door_" + "ul_" + "open" = "door_ul_open"; a NONE
		// position or CONVERTIBLETOP type adds an empty part.
		return type + pos + status;
	}

	public boolean equalTypeAndPosition(VehicleComponent other) {
		if (other == null) {
			return false;
		}

		// Status is ignored, so an open and a closed door at one position count as equal.
		return (other.getVehicleComponentType() == type && other.getVehicleComponentPosition() == position);
	}

	/**
	 * The position rules below apply to every component type at that position, windows included,
	 * not only doors.
	 */
	private boolean isVehicleComponentValid(RemoteVehicleStatusFeature.DoorLayout doorLayout,
                                            boolean isWindowStatusSupported) {
		if (type == VehicleComponentType.WINDOW) {
			if (!isWindowStatusSupported) {
				return false;
			}
		}

		// rear right position is not valid for these door layouts
		if (position == VehicleComponentPosition.REARRIGHT &&
				(doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS ||
				doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_LEFT)) {
			return false;
		}

		// rear left position is not valid for these door layouts
		return position != VehicleComponentPosition.REARLEFT ||
				(doorLayout != RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS &&
				doorLayout != RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_RIGHT);
	}

	@Override
	public VehicleComponent clone() {
		try {
			// All three fields hold enum constants, so the shallow copy from super.clone already
			// gives a separate component.
			return (VehicleComponent) super.clone();
		} catch (Exception e) {
			return new VehicleComponent(this.type, this.position, this.status);
		}
	}

	@Override
	public String toString() {
		return "VehicleComponent{type=" + type + ", position=" + position + ", status=" + status + "}";
	}
}
