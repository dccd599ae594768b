/*
 * Tracks which of four windows are open and serializes them as four booleans; unlike the other
 * models it does not implement MessageData.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowStatus {

    /**
     * All four start false, so a window that setStatus never touched reads as closed.
     */
    private boolean frontLeft;
    private boolean frontRight;
    private boolean rearLeft;
    private boolean rearRight;

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("frontLeft", frontLeft);
        object.put("frontRight", frontRight);
        object.put("rearLeft", rearLeft);
        object.put("rearRight", rearRight);

        return object;
    }

    public void setStatus(VehicleComponentPosition position, VehicleComponentStatus status) {
        // INVALID counts as open, as in SunroofStatus; any other status, null included, counts as
        // closed.
        boolean open = (status == VehicleComponentStatus.OPEN || status == VehicleComponentStatus.INVALID);

        // A null position throws NullPointerException, and a position that matches none of the
        // four cases leaves every flag unchanged.
        switch (position) {
            case FRONTLEFT:
                frontLeft = open;
                break;
            case FRONTRIGHT:
                frontRight = open;
                break;
            case REARLEFT:
                rearLeft = open;
                break;
            case REARRIGHT:
                rearRight = open;
                break;
        }
    }
}
