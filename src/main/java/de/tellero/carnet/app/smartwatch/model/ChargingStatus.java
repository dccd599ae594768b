/*
 * Charging status payload for the watch: state of charge, remaining charging time, plug state and
 * charging state, all serialized to JSON.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingStatus implements MessageData {
    /**
     * Both numbers start at Integer.MAX_VALUE and are written unchanged, so a field that was never
     * set reaches the JSON as 2147483647.
     */
    private int soc = Integer.MAX_VALUE;
    private int remainingChargingTime = Integer.MAX_VALUE;
    private ChargePlugStatus chargePlugStatus = ChargePlugStatus.INVALID;
    private ChargingState chargingState = ChargingState.INVALID;

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getRemainingChargingTime() {
        return remainingChargingTime;
    }

    public void setRemainingChargingTime(int remainingChargingTime) {
        this.remainingChargingTime = remainingChargingTime;
    }

    public ChargePlugStatus getChargePlugStatus() {
        return chargePlugStatus;
    }

    public void setChargePlugStatus(ChargePlugStatus chargePlugStatus) {
        this.chargePlugStatus = chargePlugStatus;
    }

    public ChargingState getChargingState() {
        return chargingState;
    }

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

        jo.put("soc", soc);
        jo.put("remainingChargingTime", remainingChargingTime);

        // Enums are written by constant name. A null value is written as JSON null, so the key is
        // always present, unlike AuxiliaryStatus, which drops the key.
        if (chargePlugStatus != null) {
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
