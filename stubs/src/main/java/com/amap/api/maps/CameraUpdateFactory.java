// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory: makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(c -> { c.lat = target.latitude; c.lon = target.longitude; });
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(c -> { c.lat = target.latitude; c.lon = target.longitude; c.zoom = zoom; });
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(c -> c.zoom = zoom);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate(c -> c.bearing = bearing);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(c -> c.scrollBy(xPixel, yPixel));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate(c -> c.fit(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude,
                bounds.northeast.longitude, paddingLeft, paddingRight, paddingTop, paddingBottom, AMap.MIN_ZOOM, AMap.MAX_ZOOM));
    }
}
