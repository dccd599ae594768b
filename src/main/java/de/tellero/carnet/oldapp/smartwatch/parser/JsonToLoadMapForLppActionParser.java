/*
 * Builds map-loading action data from JSON, copying height, width and zoom level when each key is
 * present.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionData;
import de.tellero.carnet.oldapp.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToLoadMapForLppActionParser implements JsonToActionDataParser {

    @Override
    public ActionData parse(JSONObject json) {

        if (json != null) {
            try {
                LoadMapForLppActionData data = new LoadMapForLppActionData();

                // A missing key leaves its setter uncalled, so an object with none of the three
                // keys still returns data.
                if (json.has("mapHeight")) {
                    data.setMapHeight(json.getInt("mapHeight"));
                }
                if (json.has("mapWidth")) {
                    data.setMapWidth(json.getInt("mapWidth"));
                }
                if (json.has("zoomLevel")) {
                    data.setZoomLevel(json.getInt("zoomLevel"));
                }

                return data;
            } catch (JSONException e) {
                L.e(e, e.getMessage());
            }
        }
        return null;
    }
}
