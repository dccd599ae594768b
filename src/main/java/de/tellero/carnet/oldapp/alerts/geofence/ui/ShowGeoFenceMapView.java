/*
 * Shows a saved geofence as a static map preview. Once the map is ready, gestures, the compass and
 * location service are switched off. drawRectangle or drawCircle then adds a translucent outlined
 * shape, zooms to its bounds and marks its centre. If the map object is not available yet, either
 * draw method logs an error and does nothing.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.PolygonOptions;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeoEllipseArea;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeoRectangleArea;
import de.tellero.carnet.oldapp.base.ui.MapView;
import de.tellero.carnet.oldapp.utils.L;

public class ShowGeoFenceMapView extends MapView {


    private static final float STROKE_WIDTH = 3f;
    /**
     * Colours are ARGB ints; the fill uses the stroke's RGB with a lower alpha byte, so the area
     * stays see-through over the map.
     */
    private static final int STROKE_COLOR = 0xFFF39200;
    private static final int FILL_COLOR = 0x59F39200;

    @Override
    protected void onMainMapReady() {

        // With gestures, the compass and location service off, the map shows only what the draw
        // methods add.
        UiSettings settings = googleMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setCompassEnabled(false);

        setLocationServiceEnabled(false);
    }


    public ShowGeoFenceMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawRectangle(GeoRectangleArea area) {

        // A draw attempted before the map exists is dropped after logging, and it is not queued
        // for later.
        if (googleMap == null) {
            L.e("Tying to draw geofence rectangle - google map null");
            return;
        }

        LatLng sw = area.getSouthWestLatLng();
        LatLng nw = area.getEastWestLatLng();
        LatLng ne = area.getNorthEastLatLng();
        LatLng se = area.getNorthSouthLatLng();

        // The polygon is added only when both size checks pass, while the zoom and centre marker
        // below run either way.
        if (area.getHeightInKilometer() < 3000.0 && area.getWidthInMeter() < 3000.0) {
            googleMap.addPolygon(new PolygonOptions().add(sw, nw, ne, se)
                                                     .fillColor(FILL_COLOR)
                                                     .strokeColor(STROKE_COLOR)
                                                     .strokeWidth(STROKE_WIDTH));
        }

        LatLngBounds bounds = new LatLngBounds(sw, ne);
        zoomToBoundary(bounds, false, 50);
        addMapMarker(area.getLatLngCenter(), true);
    }

    public void drawCircle(GeoEllipseArea area) {

        if (googleMap == null) {
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }

        // The circle is added only below this limit, but the zoom and marker still run.
        // CircleOptions takes its radius in metres.
        if (area.getRadiusInKilometer() < 1500.0) {

            CircleOptions options = new CircleOptions().center(area.getLatLngCenter())
                                                       .radius(area.getFirstRadius())
                                                       .strokeColor(STROKE_COLOR)
                                                       .strokeWidth(STROKE_WIDTH)
                                                       .fillColor(FILL_COLOR);
            googleMap.addCircle(options);
        }
        zoomToBoundary(area.getCircleLatLngBounds(), false, 25);
        addMapMarker(area.getLatLngCenter(), true);
    }

}
