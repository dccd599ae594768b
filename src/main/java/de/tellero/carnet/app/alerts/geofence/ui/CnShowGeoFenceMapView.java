/*
 * Displays a saved geofence on a read-only map. Once the map is ready, it adds a marker, turns off
 * gestures and the compass, shows the scale control and disables location. The draw methods need
 * aMap to be non-null. Each one converts the area's coordinates through Tools.GetGaoDeLatLng,
 * draws the shape only when it is below a size limit, then zooms to the area's bounds and adds a
 * centre marker. Zooming and the marker happen even when the shape is skipped, so the area is
 * still framed.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.model.GeoEllipseArea;
import de.tellero.carnet.app.alerts.geofence.model.GeoRectangleArea;
import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.base.ui.CnMapView;
import de.tellero.carnet.app.utils.L;

public class CnShowGeoFenceMapView extends CnMapView {

    private static final float STROKE_WIDTH=3f;
    /**
     * The fill uses the stroke's RGB with alpha 0x4C (76 of 255, about 30% opaque), so the map
     * shows through the area.
     */
    private static final int STROKE_COLOR = 0xFFF29224;
    private static final int FILL_COLOR = 0x4CF29224;

    public CnShowGeoFenceMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMainMapReady(){
        afterViewMap();
    }

    public void afterViewMap() {
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.a_icn_geo_fence)));
        UiSettings uiSettings = aMap.getUiSettings();
        // With all gestures off, the user cannot pan or zoom away from the framed geofence.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setScaleControlsEnabled(true);

        setLocationServiceEnabled(false);
    }

    public void drawRectangle(GeoRectangleArea geoRectangleArea) {
        // If called before the map is ready, the method logs and returns with nothing drawn and no
        // zoom.
        if(aMap==null){
            L.e("Tying to draw geofence rectangle - google map null");
            return;
        }

        // All four corners go through the conversion helper, and the polygon connects them in the
        // order they are added.
        LatLng southWestLatLng = Tools.GetGaoDeLatLng(geoRectangleArea.getSouthWestLatLng());
        LatLng eastWestLatLng = Tools.GetGaoDeLatLng(geoRectangleArea.getEastWestLatLng());
        LatLng northEastLatLng = Tools.GetGaoDeLatLng(geoRectangleArea.getNorthEastLatLng());
        LatLng northSouthLatLng = Tools.GetGaoDeLatLng(geoRectangleArea.getNorthSouthLatLng());

        //draw rectangle
        if(geoRectangleArea.getHeightInKilometer()<3000 && geoRectangleArea.getWidthInMeter()<3000)
            aMap.addPolygon(new PolygonOptions()
                    .add(southWestLatLng, eastWestLatLng, northEastLatLng, northSouthLatLng)
                    .fillColor(FILL_COLOR)
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH));
        // Builds the bounds from the south-west and north-east corners, which are enough to frame
        // the rectangle.
        LatLngBounds latLngBounds = new LatLngBounds(southWestLatLng,northEastLatLng);
        zoomToBoundary(latLngBounds,false,500);
        addMapMarker(Tools.GetGaoDeLatLng(geoRectangleArea.getLatLngCenter()),true);
    }



    public void drawCircle(GeoEllipseArea geoCircleArea) {
        if(aMap==null){
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }
        // Draws the circle only when the radius is below 1500 kilometres; zooming and the marker
        // below still run otherwise.
        if(geoCircleArea.getRadiusInKilometer()<1500){
            CircleOptions circleOptions = new CircleOptions()
                    .center(Tools.GetGaoDeLatLng(geoCircleArea.getLatLngCenter()))
                    .radius(geoCircleArea.getFirstRadius())
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            aMap.addCircle(circleOptions);
        }

        zoomToBoundary(Tools.GetGaoDeLatLngBounds(geoCircleArea.getCircleLatLngBounds()),false,25);
        addMapMarker(Tools.GetGaoDeLatLng(geoCircleArea.getLatLngCenter()),true);
    }

    /**
     * Behaves like drawCircle, but places the centre marker with addMapMarker2.
     */
    public void drawCircle2(GeoEllipseArea geoElipsArea) {
        if(aMap==null){
            L.e("Tying to draw geofence cirlce - google map null");
            return;
        }
        if(geoElipsArea.getRadiusInKilometer()<1500){
            CircleOptions circleOptions = new CircleOptions()
                    .center(Tools.GetGaoDeLatLng(geoElipsArea.getLatLngCenter()))
                    .radius(geoElipsArea.getFirstRadius())
                    .strokeColor(STROKE_COLOR)
                    .strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            aMap.addCircle(circleOptions);
        }

        zoomToBoundary(Tools.GetGaoDeLatLngBounds(geoElipsArea.getCircleLatLngBounds()),false,25);
        addMapMarker2(Tools.GetGaoDeLatLng(geoElipsArea.getLatLngCenter()));
    }
    /**
     * Passes the level straight to the inherited zoomChange.
     */
    public void changeZoom(int zoomLevel){
        zoomChange(zoomLevel);
    }
}
