// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.Projection: converts between screen points and coordinates for the
// camera the map had when it was asked.
package com.google.android.m4b.maps;

import android.graphics.Point;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.VisibleRegion;
import standin.maps.Geo;

public final class Projection {
    private final Geo.Camera camera;

    Projection(Geo.Camera camera) {
        this.camera = camera;
    }

    public LatLng fromScreenLocation(Point point) {
        double[] ll = camera.fromScreen(point.x, point.y);
        return new LatLng(ll[0], ll[1]);
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] xy = camera.toScreen(latLng.latitude, latLng.longitude);
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, camera.height));
        LatLng nearRight = fromScreenLocation(new Point(camera.width, camera.height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(camera.width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
