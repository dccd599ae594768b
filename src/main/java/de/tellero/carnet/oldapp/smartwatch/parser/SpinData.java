/*
 * Holds a spin string as action data and writes it back to JSON under the spin key.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionData;
import de.tellero.carnet.oldapp.smartwatch.model.ActionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinData implements ActionData {

    private final String spin;

    public SpinData(String spin) {
        this.spin = spin;
    }

    @Override
    public ActionTypeEnum getType() {
        return null;
    }

    public String getSpin() {
        return spin;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // putOpt skips a null value, so a null spin gives an empty object rather than a null
        // entry.
        jo.putOpt("spin", spin);
        return jo;
    }
}
