/*
 * Holds the sunroof open flag and type, set from one vehicle component status and written to JSON
 * as the type name plus a boolean.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SunroofStatus implements MessageData {

    private boolean sunroofOpen = false;
    private SunroofType sunroofType = SunroofType.NOSUNROOF;

    public SunroofType getSunroofType() {
        return sunroofType;
    }

    public void setSunroofType(SunroofType sunroofType) {
        this.sunroofType = sunroofType;
    }

    /**IgnoreSerialize*/
    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // A null type is left out rather than written as JSON null.
        if(sunroofType != null)
            jo.put("sunroofType", sunroofType.toString());

        jo.put("sunroofOpen", sunroofOpen);

        return jo;
    }

    /**
     * The type is reset to REGULARSUNROOF first, so only NOT_SUPPORTED yields NOSUNROOF, and
     * PANORAMASUNROOF is never set here. OPEN and INVALID mark the sunroof open, and CLOSED or any
     * other status marks it closed. For example, NOT_SUPPORTED gives
     * {"sunroofType":"NOSUNROOF","sunroofOpen":false}.
     */
    public void setStatusAndType(VehicleComponentStatus status) {
        sunroofType = SunroofType.REGULARSUNROOF;

        switch (status) {
            case INVALID:
                sunroofOpen = true;
                break;

            case OPEN:
                sunroofOpen = true;
                break;

            case CLOSED:
                sunroofOpen = false;
                break;

            case NOT_SUPPORTED:
                sunroofType = SunroofType.NOSUNROOF;
                sunroofOpen = false;
                break;

            default:
                sunroofOpen = false;
                break;
        }
    }
}
