/*
 * Read-only map that draws a single geofence area. Once the map is ready, gestures, the compass
 * and the location service are turned off. drawRectangle and drawCircle then outline the area,
 * zoom the camera to it and place a marker at its centre. Both only log and return if googleMap is
 * not yet set.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.PolygonOptions;

import de.tellero.carnet.app.alerts.geofence.model.GeoEllipseArea;
import de.tellero.carnet.app.alerts.geofence.model.GeoRectangleArea;
import de.tellero.carnet.app.base.ui.MapView;
import de.tellero.carnet.app.utils.L;

public class ShowGeoFenceMapView extends MapView {

    /**
     * These constants are shared by both shapes, so rectangles and circles are drawn with the same
     * stroke and fill.
     */
    private static final int STROKE_COLOR = 0xfff39200;
    private static final int FILL_COLOR = 0x59f39200;
    private static final float STROKE_WIDTH = 3f;

    public ShowGeoFenceMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMainMapReady() {
        // configure map here
        UiSettings uiSettings = googleMap.getUiSettings();
        // The map only displays the area, so the user cannot pan or zoom it away from the fitted
        // bounds.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        setLocationServiceEnabled(false);
    }

    public void drawRectangle(GeoRectangleArea area) {
        if (googleMap == null) {
            L.e("Tying to draw geofence rectangle - google map null");
            return;
        }
        LatLng south = area.getSouthWestLatLng();
        LatLng west = area.getEastWestLatLng();
        LatLng north = area.getNorthEastLatLng();
        LatLng east = area.getNorthSouthLatLng();
        // The polygon is drawn only when both size checks pass; the camera and marker are still
        // updated for larger areas.
        if (area.getHeightInKilometer() < 3000 && area.getWidthInMeter() < 3000) {
            // Corners are added in the order of the local variables, and the polygon closes itself
            // back to the first point.
            googleMap.addPolygon(new PolygonOptions().add(south, west, north, east).fillColor(FILL_COLOR).strokeColor(STROKE_COLOR).strokeWidth(STROKE_WIDTH));
        }
        // LatLngBounds takes a south-west and a north-east corner, so only those two are used for
        // the camera, with 50 as padding.
        LatLngBounds bounds = new LatLngBounds(south, north);
        zoomToBoundary(bounds, false, 50);
        addMapMarker(area.getLatLngCenter(), true);
    }

    public void drawCircle(GeoEllipseArea area) {
        if (googleMap == null) {
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }
        // Circles of 1500 km radius or more are not drawn; only the zoom and the marker are
        // applied for them.
        if (area.getRadiusInKilometer() < 1500) {
            // The Maps API reads CircleOptions.radius in metres, and getFirstRadius is passed to
            // it unchanged.
            CircleOptions circleOptions = new CircleOptions().center(area.getLatLngCenter()).radius(area.getFirstRadius()).strokeColor(STROKE_COLOR).strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            googleMap.addCircle(circleOptions);
        }
        // The bounds come from the area itself, and the padding of 25 is half the rectangle's.
        LatLngBounds bounds = area.getCircleLatLngBounds();
        zoomToBoundary(bounds, false, 25);
        addMapMarker(area.getLatLngCenter(), true);
    }

}
