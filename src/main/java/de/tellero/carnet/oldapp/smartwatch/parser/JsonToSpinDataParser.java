/*
 * Reads the spin string from JSON into SpinData.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionData;
import de.tellero.carnet.oldapp.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToSpinDataParser implements JsonToActionDataParser {

    @Override
    public ActionData parse(JSONObject json) {
        try {
            // A null object or one without a spin key yields null, and a failing getString is
            // logged and also yields null.
            if (json != null && json.has("spin")) {
                return new SpinData(json.getString("spin"));
            }
        } catch (JSONException e) {
            L.e(e, e.getMessage());
        }
        return null;
    }
}
