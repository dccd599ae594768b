package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the charging status information for a vehicle to be delivered
 *   to the wearable application.
 */
public class ChargingStatus implements MessageData {
	
	/**
	 * Integer.MAX_VALUE is the starting value of soc and remainingChargingTime until a setter
	 * runs, and toJson sends it unchanged, e.g. "soc":2147483647. Both enums start as INVALID, not
	 * UNDEFINED.
	 */
	public ChargingStatus()
	{
	    this.soc = Integer.MAX_VALUE;
	    this.remainingChargingTime = Integer.MAX_VALUE;
        this.chargePlugStatus = ChargePlugStatus.INVALID;
        this.chargingState = ChargingState.INVALID;	    
	}
	
	/**
	 * Provides the insight about current battery level.
	 */
	private int soc;
	
	/**
	 * Provides the insight estimate of the total charging time.
	 */
	private int remainingChargingTime;
	
	/**
	 * Provides the insight about the current plug connection status.
	 */
	private ChargePlugStatus chargePlugStatus;
	
	/**
	 * Provides the insight if the vehicle is currently actively charging.
	 */
	private ChargingState chargingState;

    /**
     * Gets the State of Charge (SOC battery level) value.
     */
    public int getSoc() {
        return soc;
    }

    /**
     * Sets the State of Charge (SOC battery level) value.
     */
    public void setSoc(int soc) {
        this.soc = soc;
    }

    /**
     * Gets the remaining charging time.
     * @return
     */
    public int getRemainingChargingTime() {
        return remainingChargingTime;
    }

    /**
     * Sets the remaining charging time.
     * @param remainingChargingTime
     */
    public void setRemainingChargingTime(int remainingChargingTime) {
        this.remainingChargingTime = remainingChargingTime;
    }

    /**
     * Gets the current plug connection status.
     */
    public ChargePlugStatus getChargePlugStatus() {
        return chargePlugStatus;
    }

    /**
     * Sets the current plug connection status.
     */
    public void setChargePlugStatus(ChargePlugStatus chargePlugStatus) {
        this.chargePlugStatus = chargePlugStatus;
    }

    /**
     * Indicates if the vehicle is currently charging.
     */
    public ChargingState getChargingState() {
        return chargingState;
    }

    /**
     * Sets whether the vehicle is currently charging.
     */
    public void setChargingState(ChargingState chargingState) {
        this.chargingState = chargingState;
    }

    @Override
	public MessageTypeEnum getType() {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
	    JSONObject jo = new JSONObject();
		
	    // Neither int is range-checked; any value set is sent as given.
	    jo.put("soc", soc);
	    jo.put("remainingChargingTime", remainingChargingTime);
	    
	    // A null enum is sent as explicit JSON null so the key is always present, unlike
	    // AuxiliaryStatus, which drops it.
	    if(chargePlugStatus != null) {
            jo.put("chargePlugStatus", chargePlugStatus.toString());
        } else {
            jo.put("chargePlugStatus", JSONObject.NULL);
        }
        
        if (chargingState != null) {
            jo.put("chargingState", chargingState.toString());
        } else {
            jo.put("chargingState", JSONObject.NULL);
        }
              
        return jo;
	}
}
