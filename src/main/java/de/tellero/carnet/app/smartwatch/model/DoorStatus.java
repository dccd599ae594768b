/*
 * Collects open or closed flags for the four doors, trunk, bonnet and convertible top and writes
 * them to JSON. Each setStatus call looks at one vehicle component and updates at most one field.
 * The fields therefore build up over repeated calls on the same instance, and toJson reports
 * whatever has been set so far; flags never touched stay false.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.vehicle.model.VehicleComponent;
import de.tellero.carnet.app.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponentType;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Door status
 */
public class DoorStatus {

    private boolean frontLeft;
    private boolean frontRight;
    private boolean rearLeft;
    private boolean rearRight;
    private boolean trunk;
    private boolean engineHood;
    private Boolean convertibleTop = false;

    public DoorStatus() {
    }

    /**
     * The door, trunk and bonnet flags are written as JSON booleans, while convertibleTop becomes
     * JSON null when its state is neither open nor closed.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("frontLeft", frontLeft);
        jo.put("frontRight", frontRight);
        jo.put("rearLeft", rearLeft);
        jo.put("rearRight", rearRight);
        jo.put("trunk", trunk);
        jo.put("engineHood", engineHood);

        if (convertibleTop != null)
            jo.put("convertibleTop", convertibleTop);
        else
            jo.put("convertibleTop", JSONObject.NULL);

        return jo;
    }

    /**
     * The status is first recomputed by getModifiedVehicleComponentStatus from the vehicle's door
     * layout and window-state support. The component type then picks the field, and for doors so
     * does the position. Doors at other positions and other component types change nothing.
     */
    public void setStatus(RemoteVehicleStatusFeature vehicleStatus,
            VehicleComponent vehicleComponent) {
        boolean isWindowStateSupported = vehicleStatus.isWindowStateSupported();
        RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();

        VehicleComponentType vehicleComponentType = vehicleComponent
                .getVehicleComponentType();
        VehicleComponentPosition vehicleComponentPosition = vehicleComponent
                .getVehicleComponentPosition();
        VehicleComponentStatus vehicleComponentStatus = vehicleComponent
                .getModifiedVehicleComponentStatus(doorLayout,
                        isWindowStateSupported);

        switch (vehicleComponentType) {
        case DOOR:
            switch (vehicleComponentPosition) {
            case FRONTLEFT:
                frontLeft = isOpen(vehicleComponentStatus);
                break;
            case FRONTRIGHT:
                frontRight = isOpen(vehicleComponentStatus);
                break;
            case REARLEFT:
                rearLeft = isOpen(vehicleComponentStatus);
                break;
            case REARRIGHT:
                rearRight = isOpen(vehicleComponentStatus);
                break;
            default:
                break;

            }
            break;
        case TRUNK:
            trunk = isOpen(vehicleComponentStatus);
            break;
        case BONNET:
            engineHood = isOpen(vehicleComponentStatus);
            break;
        // CLOSED gives false and OPEN gives true; any other status, for example INVALID, gives
        // null.
        case CONVERTIBLETOP:
            if (vehicleComponentStatus == VehicleComponentStatus.CLOSED)
                convertibleTop = false;
            else if (vehicleComponentStatus == VehicleComponentStatus.OPEN)
                convertibleTop = true;
            else
                convertibleTop = null;
            break;
        default:
            break;
        }
    }

    /**
     * INVALID counts as open, so a door with an unreadable status reports true; CLOSED and every
     * other status give false.
     */
    private boolean isOpen(VehicleComponentStatus status) {
        return status == VehicleComponentStatus.OPEN || status == VehicleComponentStatus.INVALID;
    }
}
