// Stand-in for the AMap SDK's com.amap.api.maps.AMapUtils: distance between coordinates.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import standin.maps.Geo;

public final class AMapUtils {
    private AMapUtils() {}

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Geo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
