/*
 * Tracks whether each of four doors, the trunk, the engine hood and the convertible top is open,
 * filled one vehicle component per setStatus call and written out by toJson. setStatus reads the
 * door layout and window-state support from the feature and uses them to get the component's
 * adjusted status. It then routes by component type, and for doors by position, to a single field.
 * All flags start false, and a component whose type or position has no case leaves every field
 * unchanged.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponent;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the door status information associated with {@link BodyStatus}.
 */
public class DoorStatus {

	private boolean frontLeft;
	private boolean frontRight;
	private boolean rearLeft;
	private boolean rearRight;
	private boolean trunk;
	private boolean engineHood;
	/**
	 * Boxed so it can hold null when the top's status is neither CLOSED nor OPEN.
	 */
	private Boolean convertibleTop = false;

	/**
	 * Gets a serialized JSON object representation of the {@link DoorStatus}.
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("frontLeft", frontLeft);
		jo.put("frontRight", frontRight);
		jo.put("rearLeft", rearLeft);
		jo.put("rearRight", rearRight);
		jo.put("trunk", trunk);
		jo.put("engineHood", engineHood);
	    
        // A null top is written as JSONObject.NULL so the key is still present in the output.
        if (convertibleTop != null) {
            jo.put("convertibleTop", convertibleTop);
        } else {
            jo.put("convertibleTop", JSONObject.NULL);
        }

		return jo;
	}
	
	private boolean isOpen(VehicleComponentStatus status){
		// INVALID counts as open here, so a door with status INVALID serializes as true.
		if(status == VehicleComponentStatus.OPEN || status == VehicleComponentStatus.INVALID){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Updates the door status from the given vehicle component.
	 * @param vehicleStatus
	 * @param vehicleComponent
	 */
	public void setStatus(RemoteVehicleStatusFeature vehicleStatus, VehicleComponent vehicleComponent){
		boolean isWindowStatusSupported = vehicleStatus.isWindowStateSupported();
		RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();

		VehicleComponentType vehicleComponentType = vehicleComponent.getVehicleComponentType();
		VehicleComponentPosition vehicleComponentPosition = vehicleComponent.getVehicleComponentPosition();	
		// The status used below is this layout- and window-adjusted value, not the component's
		// plain status.
		VehicleComponentStatus vehicleComponentStatus = vehicleComponent.getModifiedVehicleComponentStatus(doorLayout,isWindowStatusSupported);

		switch(vehicleComponentType){
		case DOOR:
			switch(vehicleComponentPosition){
			case FRONTLEFT:
				frontLeft=isOpen(vehicleComponentStatus);
				break;
			case FRONTRIGHT:
				frontRight=isOpen(vehicleComponentStatus);
				break;
			case REARLEFT:
				rearLeft=isOpen(vehicleComponentStatus);
				break;
			case REARRIGHT:
				rearRight=isOpen(vehicleComponentStatus);
				break;
			default:
				break;
			}
			break;
		case TRUNK:
			trunk=isOpen(vehicleComponentStatus);
			break;
		case BONNET:
			engineHood=isOpen(vehicleComponentStatus);
			break;
		case CONVERTIBLETOP:
			// Unlike doors, the top maps INVALID or any other non-CLOSED, non-OPEN status to null
			// rather than true.
			if (vehicleComponentStatus == VehicleComponentStatus.CLOSED) {
				convertibleTop = false;
			} else if (vehicleComponentStatus == VehicleComponentStatus.OPEN) {
				convertibleTop = true;
			} else {
				convertibleTop = null;
			}
			break;
		default:
			break;
		}
	}
}
