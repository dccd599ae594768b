/*
 * Route data whose legs hold points with string coordinates; getLatLngList flattens them into one
 * list of map positions.
 */
package de.tellero.carnet.app.main.splitview.map.model;

import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private Summary summary;
    private List<Leg> legs;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * Returns null when legs is null, skips legs without points and keeps point order; two legs
     * with 3 and 2 points give 5 entries. A coordinate that is not a number makes parseDouble
     * throw.
     */
    public List<LatLng> getLatLngList() {
        if (legs == null) {
            return null;
        }

        List<LatLng> latLngs = new ArrayList<>();

        for (Leg leg : legs) {
            if (leg.getPoints() != null) {
                for (Point point : leg.getPoints()) {
                    latLngs.add(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
                }
            }
        }

        return latLngs;
    }
}
