/*
 * Reads the "spin" string from a JSON object into a SpinData action.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.ActionData;
import de.tellero.carnet.app.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToSpinDataParser implements JsonToActionDataParser{

        @Override
        public ActionData parse(JSONObject jsonObject) {
            try {
                    if (null != jsonObject) {
                        // A null object or one without a "spin" key gives null; a value that
                        // getString cannot read raises the JSONException, which is logged, and
                        // null is returned.
                        return jsonObject.has("spin") ? new SpinData(jsonObject.getString("spin")) : null;
                    }

            }
            catch (JSONException e) {
            L.e(e, e.getMessage());
            }

            return null;
        }

}
