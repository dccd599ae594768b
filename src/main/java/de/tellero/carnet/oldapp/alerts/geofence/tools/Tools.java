/*
 * Converts points and bounds between the com.amap map model and the com.google.android.m4b map
 * model by copying latitude and longitude into new objects of the other type.
 */
package de.tellero.carnet.oldapp.alerts.geofence.tools;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Tools {
    /**
     * Builds new bounds from the southwest and northeast corners. The numbers are copied unchanged
     * with no coordinate transformation, so a corner at 39.9, 116.4 stays 39.9, 116.4.
     */
    public static LatLngBounds GetGaoDeLatLngBounds(com.google.android.m4b.maps.model.LatLngBounds latLngBounds){
        LatLng southwestGd = new LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        LatLng northeastGd = new LatLng((latLngBounds.northeast.latitude), latLngBounds.northeast.longitude);
        return new LatLngBounds(southwestGd, northeastGd);
    }

    /**
     * Mirrors the method above in the other direction, keeping the same corner order.
     */
    public static com.google.android.m4b.maps.model.LatLngBounds GetGoogleLatLngBounds(LatLngBounds latLngBounds){
        com.google.android.m4b.maps.model.LatLng southwestGd = new com.google.android.m4b.maps.model.LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        com.google.android.m4b.maps.model.LatLng northeastGd = new com.google.android.m4b.maps.model.LatLng((latLngBounds.northeast.latitude), latLngBounds.northeast.longitude);
        return new com.google.android.m4b.maps.model.LatLngBounds(southwestGd, northeastGd);
    }

    /**
     * Single-point counterparts: each reads the input and returns a new object.
     */
    public static LatLng GetGaoDeLatLng(com.google.android.m4b.maps.model.LatLng latLng){
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.google.android.m4b.maps.model.LatLng GetGoogleLatLng(LatLng latLng){
        return new com.google.android.m4b.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }
}
