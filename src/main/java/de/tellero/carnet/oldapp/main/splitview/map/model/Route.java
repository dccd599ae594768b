/*
 * Route model that holds legs and a summary, and flattens the legs' string coordinates into map
 * points.
 */
package de.tellero.carnet.oldapp.main.splitview.map.model;

import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {

    private List<Leg> legs;
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;

    }

    /**
     * Returns null when legs is unset and skips legs with no points; otherwise it builds a new
     * list in leg-then-point order, e.g. a point with "52.5" and "13.4" becomes LatLng(52.5,
     * 13.4). A coordinate string that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    public List<LatLng> getLatLngList() {
        if (legs == null) {
            return null;
        }
        List<LatLng> LatLngList = new ArrayList<>();
        for (Leg l : legs) {
            if (l.getPoints() != null) {
                for (Point p : l.getPoints()) {
                    LatLngList.add(new LatLng(Double.parseDouble(p.getLatitude()), Double.parseDouble(
                            p.getLongitude())));
                }
            }
        }
        return LatLngList;
    }

}
