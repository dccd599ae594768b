/*
 * Records whether the car has a sunroof and whether it is open, derived from a
 * VehicleComponentStatus, and serializes both as {"sunroofType": name, "sunroofOpen": bool}.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SunroofStatus implements MessageData {
	private SunroofType sunroofType = SunroofType.NOSUNROOF;
	private boolean sunroofOpen = false;
	
	
	public SunroofType getSunroofType() {
		return sunroofType;
	}
	public void setSunroofType(SunroofType sunroofType) {
		this.sunroofType = sunroofType;
	}
	

	@Override
	public MessageTypeEnum getType() {
		return null;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		if(sunroofType != null) {
			object.put("sunroofType",sunroofType.toString());			
		}
		object.put("sunroofOpen",sunroofOpen);
		return object;
	}
	/**
	 * Every status except NOT_SUPPORTED means a regular sunroof, and NOT_SUPPORTED means none.
	 * OPEN and INVALID both count as open, so INVALID gives REGULARSUNROOF and true. A null status
	 * throws NullPointerException in the switch.
	 */
	public void setStatusAndType(VehicleComponentStatus status) {
		sunroofType = SunroofType.REGULARSUNROOF;
		
		switch(status) {
		case OPEN:
			sunroofOpen = true;
			break;
		case INVALID:
			sunroofOpen = true;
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
