/*
 * Auxiliary heating status payload for watch messages, serialized using the state's constant name.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AuxiliaryStatus implements MessageData {
    private AuxiliaryHeatingState auxiliaryHeatingState = AuxiliaryHeatingState.UNDEFINED;

    /**
     * A null state set earlier is replaced with UNDEFINED and kept, so this getter never returns
     * null.
     */
    public AuxiliaryHeatingState getAuxiliaryHeatingState() {
        if (auxiliaryHeatingState == null) {
            auxiliaryHeatingState = AuxiliaryHeatingState.UNDEFINED;
        }

        return auxiliaryHeatingState;
    }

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

        // A null state omits the key instead of writing JSON null.
        if (auxiliaryHeatingState != null) {
            jo.put("auxiliaryHeatingState", auxiliaryHeatingState.toString());
        }

        return jo;
    }
}
