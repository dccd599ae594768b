/*
 * Converts bounds and points between the com.google.android.m4b.maps model types and the
 * com.amap.api.maps model types. Latitude and longitude are copied unchanged and no coordinate
 * transformation is applied, so values stay numerically equal in either direction.
 */
package de.tellero.carnet.app.alerts.geofence.tools;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Tools {
    /**
     * Bounds are rebuilt corner by corner, southwest to southwest and northeast to northeast, in
     * the order each LatLngBounds constructor expects them.
     */
    public static LatLngBounds GetGaoDeLatLngBounds(com.google.android.m4b.maps.model.LatLngBounds googleLatLngBounds){
        LatLng southwestGd = new LatLng(googleLatLngBounds.southwest.latitude, googleLatLngBounds.southwest.longitude);
        LatLng northeastGd = new LatLng(googleLatLngBounds.northeast.latitude, googleLatLngBounds.northeast.longitude);
        return new LatLngBounds(southwestGd, northeastGd);
    }

    public static com.google.android.m4b.maps.model.LatLngBounds GetGoogleLatLngBounds (LatLngBounds gdLatLngBounds){

        com.google.android.m4b.maps.model.LatLng southwestGd = new com.google.android.m4b.maps.model.LatLng(gdLatLngBounds.southwest.latitude, gdLatLngBounds.southwest.longitude);
        com.google.android.m4b.maps.model.LatLng northeastGd = new com.google.android.m4b.maps.model.LatLng(gdLatLngBounds.northeast.latitude, gdLatLngBounds.northeast.longitude);
        com.google.android.m4b.maps.model.LatLngBounds reLatLngBounds = new com.google.android.m4b.maps.model.LatLngBounds(southwestGd, northeastGd);

        return reLatLngBounds;
    }
    /**
     * Single points convert the same way: for example, (52.52, 13.40) stays (52.52, 13.40).
     */
    public static LatLng GetGaoDeLatLng(com.google.android.m4b.maps.model.LatLng googleLatLng){
        return new LatLng(googleLatLng.latitude, googleLatLng.longitude);
    }

    public static com.google.android.m4b.maps.model.LatLng GetGoogleLatLng (LatLng gdLatLng){
        return new com.google.android.m4b.maps.model.LatLng(gdLatLng.latitude, gdLatLng.longitude);
    }
}
