package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.vehicle.model.CentralLockStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the body status information for a vehicle to be delivered
 *   to the wearable application.
 */
public class BodyStatus {

	private static String DOOR_STATUS = "doorStatus";
	private static String WINDOWS_STATUS = "windowStatus";
	private static String PARKING_LIGHTS_LEFT = "parkingLightsLeft";
	private static String PARKING_LIGHTS_RIGHT = "parkingLightsRight";
	private static String SUNROOF_STATUS = "sunroofStatus";
	private static String CENTRAL_LOCK_STATUS = "centralLockStatus";

	/**
	 * Provides the door status of the vehicle
	 */
	private DoorStatus doorStatus=new DoorStatus();

	/**
	 * Provides the window status for all windows of the vehicle
	 */
	private WindowStatus windowStatus=new WindowStatus();

	/**
	 * provides the parking lights status for the left side
	 */
	private boolean parkingLightsLeft = false;

	/**
	 * provides the parking lights status for the right side
	 */
	private boolean parkingLightsRight= false;

	/**
	 * provides the sunroof status
	 */
	private SunroofStatus sunroofStatus=new SunroofStatus();

	/**
	 * CentralLockStatus
	 */
	private CentralLockStatus centralLockStatus = CentralLockStatus.INVALID;
	
	/**
	 * Gets a serialized JSON object representation of a {@link BodyStatus}.
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		// doorStatus and windowStatus are dereferenced without a check, so they must not be set to
		// null before this runs. Only sunroofStatus may be null, and its key is then left out.
		JSONObject jo = new JSONObject();
		jo.put(DOOR_STATUS, doorStatus.toJson());
		jo.put(WINDOWS_STATUS, windowStatus.toJson());
		jo.put(PARKING_LIGHTS_LEFT, parkingLightsLeft);
		jo.put(PARKING_LIGHTS_RIGHT, parkingLightsRight);
		if(sunroofStatus != null) {
			jo.put(SUNROOF_STATUS, sunroofStatus.toJson());
		}
		// Put as the enum object itself, not through toString() as the status enums in
		// ChargingStatus and ClimaStatus are.
		jo.put(CENTRAL_LOCK_STATUS, centralLockStatus);

		return jo;
	}

	/**
	 * Sets the status of the left parking lights.
	 *
	 * @param parkingLightsLeft
	 */
	public void setParkingLightsLeft(boolean parkingLightsLeft) {
		this.parkingLightsLeft = parkingLightsLeft;
	}

	/**
	 * Gets the status of the left parking lights.
	 *
	 * @return
	 */
	public boolean isParkingLightsLeft() {
		return parkingLightsLeft;
	}

	/**
	 * Sets the status of the right parking lights.
	 *
	 * @param parkingLightsRight
	 */
	public void setParkingLightsRight(boolean parkingLightsRight) {
		this.parkingLightsRight = parkingLightsRight;
	}

	/**
	 * Gets the status of the right parking lights.
	 *
	 * @return
	 */
	public boolean isParkingLightsRight() {
		return parkingLightsRight;
	}

	/**
	 * Gets the {@link DoorStatus} of the vehicle.
	 * 
	 * @return
	 */
	public DoorStatus getDoorStatus() {
		// A null field yields a fresh DoorStatus that is not stored, so changes made to it are not
		// kept.
		if(doorStatus == null) {
			return new DoorStatus();
		} else {
			return doorStatus;
		}
	}
	
	/**
	 * Sets the {@link DoorStatus} of the vehicle.
	 * 
	 * @param doorStatus
	 */
	public void setDoorStatus(DoorStatus doorStatus) {
		this.doorStatus = doorStatus;
	}
	
	/**
	 * May return null once setWindowStatus(null) has run.
	 */
	public WindowStatus getWindowStatus(){
		return windowStatus;
	}
	
	public void setWindowStatus(WindowStatus windowStatus){
		this.windowStatus = windowStatus;
	}

	/**
	 * Gets the {@link SunroofStatus} of the vehicle.
	 *
	 * @return
	 */
	public SunroofStatus getSunroofStatus() {
		// May be null; toJson then omits the sunroof key.
		return sunroofStatus;
	}

	/**
	 * Sets the {@link SunroofStatus} of the vehicle.
	 *
	 * @param sunroofStatus
	 */
	public void setSunroofStatus(SunroofStatus sunroofStatus) {
		this.sunroofStatus = sunroofStatus;
	}

	/**
	 * Sets the {@link CentralLockStatus} of the vehicle.
	 * @param centralLockStatus  
	 */
	public void setCentralLockStatus(CentralLockStatus centralLockStatus) {
		this.centralLockStatus = centralLockStatus;
	}
}
