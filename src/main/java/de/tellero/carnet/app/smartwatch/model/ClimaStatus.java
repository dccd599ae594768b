package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Climatization status
 */
public class ClimaStatus implements MessageData {

    /** the outdoor temperature */
    private float outdoorTemp = Float.MAX_VALUE;
    /** the target temperature */
    private float targetTemp = Float.MAX_VALUE;
    /** is connected to an external power supply ? */
    private boolean climaWithExternalPowerSupply = false;
    /** the air conditioner status */
    private ACStatus acStatus = ACStatus.INVALID;

    /**
     * the outdoor temperature
     * @return the outdoor temperature
     */
    public float getOutdoorTemp() {
        return outdoorTemp;
    }

    /**
     * the outdoor temperature
     * @param outdoorTemp the outdoor temperature
     */
    public void setOutdoorTemp(float outdoorTemp) {
        this.outdoorTemp = outdoorTemp;
    }

    /**
     * the target temperature
     * @return the target temperature
     */
    public float getTargetTemp() {
        return targetTemp;
    }

    /**
     * the target temperature
     * @param targetTemp the target temperature
     */
    public void setTargetTemp(float targetTemp) {
        this.targetTemp = targetTemp;
    }

    /**
     * is connected to an external power supply ?
     * @return <code>true</code> if climatization is connected to external power supply otherwise <code>false</code>
     */
    public boolean isClimaWithExternalPowerSupply() {
        return climaWithExternalPowerSupply;
    }

    /**
     * is connected to an external power supply ?
     * @param climaWithExternalPowerSupply
     */
    public void setClimaWithExternalPowerSupply(boolean climaWithExternalPowerSupply) {
        this.climaWithExternalPowerSupply = climaWithExternalPowerSupply;
    }

    /**
     * the air conditioner status
     * @return the air conditioner status (AC)
     */
    public ACStatus getAcStatus() {
        return acStatus;
    }

    /**
     * the air conditioner status
     * @param acStatus the air conditioner status (AC)
     */
    public void setAcStatus(ACStatus acStatus) {
        this.acStatus = acStatus;
    }

    /**
     * No message type of its own. A Message built from this data gets a null type, and
     * Message.toJson then writes the type as -1.
     */
    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Unset temperatures keep the Float.MAX_VALUE default and are sent as that number, not
        // left out. A NaN or infinite value makes put throw JSONException.
        jo.put("outdoorTemp", outdoorTemp);
        jo.put("targetTemp", targetTemp);
        jo.put("climaWithExternalPowerSupply", climaWithExternalPowerSupply);

        // The setter accepts null, so a null status is written as JSON null and the key is always
        // present.
        if(acStatus != null)
            jo.put("acStatus", acStatus.toString());
        else
            jo.put("acStatus", JSONObject.NULL);

        return jo;
    }
}
