/*
 * Tracks whether each of the four windows is open and writes the four flags to JSON as booleans.
 * setStatus fills in one position per call, and a flag stays false, meaning closed, until it is
 * set.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowStatus {

    public WindowStatus() {
    }

    private boolean frontLeft;
    private boolean frontRight;
    private boolean rearLeft;
    private boolean rearRight;

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("frontLeft",frontLeft);
        jo.put("frontRight",frontRight);
        jo.put("rearLeft",rearLeft);
        jo.put("rearRight",rearRight);
        return jo;
    }

    public void setStatus(VehicleComponentPosition pos, VehicleComponentStatus state) {
        // INVALID counts as open just like OPEN, so a window whose state is unknown is reported as
        // open; any other status sets the flag to false.
        boolean open = (VehicleComponentStatus.OPEN == state || VehicleComponentStatus.INVALID == state);
        // Any position other than the four corners matches no case and leaves every flag
        // unchanged; a null pos throws NullPointerException at this switch.
        switch (pos) {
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
