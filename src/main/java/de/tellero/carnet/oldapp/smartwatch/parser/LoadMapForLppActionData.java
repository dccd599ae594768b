/*
 * Holds the map height, width and zoom level of a watch request tagged ActionTypeLoadMapForLPP,
 * and writes them back as JSON.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionData;
import de.tellero.carnet.oldapp.smartwatch.model.ActionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch asks for a map image of the last parking position in its display size and zoom.
 */
public class LoadMapForLppActionData implements ActionData {

    /**
     * Unset values stay 0 and toJson writes them anyway, so a 0 here cannot be told apart from an
     * explicit zero.
     */
    private int mapHeight;
    private int mapWidth;
    private int zoomLevel;

    @Override
    public ActionTypeEnum getType() {
        return ActionTypeEnum.ActionTypeLoadMapForLPP;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Keys match the field names; e.g. height 200, width 300 and zoom 15 give
        // {"mapHeight":200,"mapWidth":300,"zoomLevel":15}.
        jo.put("mapHeight", mapHeight);
        jo.put("mapWidth", mapWidth);
        jo.put("zoomLevel", zoomLevel);
        return jo;
    }
}
