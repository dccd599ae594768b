// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.CameraUpdateFactory: makes camera moves.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(c -> { c.lat = target.latitude; c.lon = target.longitude; });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(c -> { c.lat = target.latitude; c.lon = target.longitude; c.zoom = zoom; });
    }

    /**
     * The SDK throws if this is applied before the map has a size; this stub never checks.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(c -> c.fit(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude,
                bounds.northeast.longitude, padding, padding, padding, padding, GoogleMap.MIN_ZOOM, GoogleMap.MAX_ZOOM));
    }
}
