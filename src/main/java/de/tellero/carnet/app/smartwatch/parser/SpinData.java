/*
 * Holds one fixed spin string as ActionData and writes it back to JSON under the "spin" key.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.ActionData;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinData implements ActionData {

    private final String spin;

    public SpinData(String spin) {
        this.spin=spin;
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
        jo.putOpt("spin", spin);
        return jo;
    }
}
