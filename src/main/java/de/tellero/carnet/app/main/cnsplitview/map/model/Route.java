/*
 * Holds one calculated route as legs plus a summary, and flattens the legs' string coordinates
 * into one map-ready LatLng point list.
 */
package de.tellero.carnet.app.main.cnsplitview.map.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {

    private List<Leg> legs;
    private Summary summary;

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }


    /**
     * Returns null when no legs were set; otherwise a new list with every leg's points in leg
     * order, and legs without points add nothing. Each string goes through Double.parseDouble, so
     * "52.5" and "13.4" become LatLng(52.5, 13.4), while a malformed value throws
     * NumberFormatException.
     */
    public List<LatLng> getLatLngList() {
        if (legs == null) {
            return null;
        }

        List<LatLng> points = new ArrayList<>();
        for (Leg leg : legs) {
            if (leg.getPoints() != null) {
                for (Point point : leg.getPoints()) {
                    points.add(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
                }
            }
        }

        return  points;
    }

    @Override
    public String toString() {
        return "Route{" +
                "summary=" + summary +
                ", legs=" + legs +
                '}';
    }
}
