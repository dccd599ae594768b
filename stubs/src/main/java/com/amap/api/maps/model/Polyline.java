// Stand-in for the AMap SDK's com.amap.api.maps.model.Polyline: a line on the map, kept by its AMap.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;
import standin.maps.Overlays;

public final class Polyline {
    private final Overlays map;
    /**
     * Fixed at creation; AMap's Polyline also offers setPoints, setWidth and setColor.
     */
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options, Overlays map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
