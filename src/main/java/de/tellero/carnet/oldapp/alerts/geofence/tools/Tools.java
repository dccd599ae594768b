package de.tellero.carnet.oldapp.alerts.geofence.tools;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Converts coordinates between the com.amap and com.google.android.m4b map model types.
 */
public class Tools {
    /**
     * Latitude and longitude are copied unchanged. No coordinate-system conversion is applied in
     * either direction, so a point keeps its numbers, e.g. (39.9, 116.4) stays (39.9, 116.4).
     */
    public static LatLngBounds GetGaoDeLatLngBounds(com.google.android.m4b.maps.model.LatLngBounds latLngBounds){
        LatLng southwestGd = new LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        LatLng northeastGd = new LatLng((latLngBounds.northeast.latitude), latLngBounds.northeast.longitude);
        // The corner order is kept: southwest first, northeast second, as both constructors take
        // them.
        LatLngBounds reLatLngBounds = new LatLngBounds(southwestGd, northeastGd);
        return reLatLngBounds;
    }

    public static com.google.android.m4b.maps.model.LatLngBounds GetGoogleLatLngBounds(LatLngBounds latLngBounds){
        com.google.android.m4b.maps.model.LatLng southwestGd = new com.google.android.m4b.maps.model.LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        com.google.android.m4b.maps.model.LatLng northeastGd = new com.google.android.m4b.maps.model.LatLng((latLngBounds.northeast.latitude), latLngBounds.northeast.longitude);
        com.google.android.m4b.maps.model.LatLngBounds reLatLngBounds = new com.google.android.m4b.maps.model.LatLngBounds(southwestGd, northeastGd);
        return reLatLngBounds;
    }

    public static LatLng GetGaoDeLatLng(com.google.android.m4b.maps.model.LatLng latLng){
        LatLng reLatLng = new LatLng(latLng.latitude, latLng.longitude);
        return reLatLng;
    }

    public static com.google.android.m4b.maps.model.LatLng GetGoogleLatLng(LatLng latLng){
        com.google.android.m4b.maps.model.LatLng reLatLng = new com.google.android.m4b.maps.model.LatLng(latLng.latitude, latLng.longitude);
        return reLatLng;
    }
}
