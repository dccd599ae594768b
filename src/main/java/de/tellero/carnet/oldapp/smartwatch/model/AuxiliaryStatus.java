package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the Auxiliary status information for a vehicle to
 *   be delivered to the wearable application.
 */
public class AuxiliaryStatus implements MessageData {
	
	/**
	 * Indicates the auxiliary heating state.
	 */
	private AuxiliaryHeatingState auxiliaryHeatingState = AuxiliaryHeatingState.UNDEFINED;

	/**
	 * Gets the current active state of the Auxiliary heating of a vehicle.
	 * 
	 * @return
	 */
	public AuxiliaryHeatingState getAuxiliaryHeatingState() {
		// Checking for null implies the default value here
		if (auxiliaryHeatingState == null) {
			// A null set through the setter is replaced with UNDEFINED on first read, so this
			// never returns null.
			auxiliaryHeatingState = AuxiliaryHeatingState.UNDEFINED;
		}
		return auxiliaryHeatingState;
	}

	/**
	 * Sets the active status of the auxiliary heating.
	 * @param auxiliaryHeatingState
	 */
	public void setAuxiliaryHeatingState(AuxiliaryHeatingState auxiliaryHeatingState) {
		this.auxiliaryHeatingState = auxiliaryHeatingState;
	}

	@Override
	public MessageTypeEnum getType() {
		return null;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		// Reads the field directly, so a null set through the setter drops the key.
		if (auxiliaryHeatingState != null) {
			jo.put("auxiliaryHeatingState", auxiliaryHeatingState.toString());
		}

		return jo;
	}

}
