/*
 * Vehicle body state for the watch: doors, windows, parking lights, sunroof and central lock. The
 * defaults are empty sub-statuses, lights off and the lock set to INVALID. toJson nests each
 * sub-status's own JSON under the fixed keys declared at the top.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.vehicle.model.CentralLockStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyStatus {
    /**
     * These are the key names toJson uses; changing one changes the JSON field that the reader
     * sees.
     */
    private static String DOOR_STATUS = "doorStatus";
    private static String WINDOWS_STATUS = "windowStatus";
    private static String PARKING_LIGHTS_LEFT = "parkingLightsLeft";
    private static String PARKING_LIGHTS_RIGHT = "parkingLightsRight";
    private static String SUNROOF_STATUS = "sunroofStatus";
    private static String CENTRAL_LOCK_STATUS = "centralLockStatus";

    private DoorStatus doorStatus = new DoorStatus();
    private WindowStatus windowStatus = new WindowStatus();
    private boolean parkingLightsLeft = false;
    private boolean parkingLightsRight = false;
    private SunroofStatus sunroofStatus = new SunroofStatus();
    private CentralLockStatus centralLockStatus = CentralLockStatus.INVALID;

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();

        // doorStatus and windowStatus are dereferenced without checks, so both must be non-null
        // when toJson runs. Only sunroofStatus is skipped when null.
        jo.put(DOOR_STATUS, doorStatus.toJson());
        jo.put(WINDOWS_STATUS, windowStatus.toJson());
        jo.put(PARKING_LIGHTS_LEFT, parkingLightsLeft);
        jo.put(PARKING_LIGHTS_RIGHT, parkingLightsRight);

        if (sunroofStatus != null) {
            jo.put(SUNROOF_STATUS, sunroofStatus.toJson());
        }

        // The enum is stored as an object value rather than being converted with toString first.
        jo.put(CENTRAL_LOCK_STATUS, centralLockStatus);

        return jo;
    }


    public void setParkingLightsLeft(boolean parkingLightsLeft) {
        this.parkingLightsLeft = parkingLightsLeft;
    }

    public boolean isParkingLightsLeft() {
        return parkingLightsLeft;
    }

    public void setParkingLightsRight(boolean parkingLightsRight) {
        this.parkingLightsRight = parkingLightsRight;
    }

    public boolean isParkingLightsRight() {
        return parkingLightsRight;
    }

    public DoorStatus getDoorStatus() {
        // When the field is null, a fresh DoorStatus is returned but not stored, so changes made
        // to it are not kept.
        if (doorStatus == null) {
            return new DoorStatus();
        }

        return doorStatus;
    }

    public void setDoorStatus(DoorStatus doorStatus) {
        this.doorStatus = doorStatus;
    }

    public WindowStatus getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(WindowStatus windowStatus) {
        this.windowStatus = windowStatus;
    }

    public SunroofStatus getSunroofStatus() {
        return sunroofStatus;
    }

    public void setSunroofStatus(SunroofStatus sunroofStatus) {
        this.sunroofStatus = sunroofStatus;
    }

    public void setCentralLockStatus(CentralLockStatus centralLockStatus) {
        this.centralLockStatus = centralLockStatus;
    }
}
