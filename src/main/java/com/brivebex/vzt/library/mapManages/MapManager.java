/*
 * Keeps one shared instance that draws upcoming appointments with coordinates as markers on the
 * map and moves the camera to them. init must run before displayAppointments, because adding
 * markers and moving the camera both go through aMap, which init takes from the activity's map
 * view. displayAppointments stores the list and adds a marker for each appointment that has a
 * position and is not in the past. Each marker is recorded on its appointment and in mMarkerList,
 * and then the camera zooms to them. clearMark later removes those markers through the
 * appointments that hold them.
 */
package com.brivebex.vzt.library.mapManages;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.util.GeoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the upcoming appointments as markers on the map.
 */
public class MapManager {

    /**
     * Padding passed with the bounds to newLatLngBounds, so the outermost markers are kept away
     * from the edge of the view.
     */
    private static final int ZOOM_PADDING = 100;
    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each create
     * an instance.
     */
    private static MapManager mapManager;
    AMap aMap;
    /**
     * Starts empty rather than null, so counting before any display finds zero appointments.
     */
    private List<AppointmentGeoModel> appointments = new ArrayList<>();
    /**
     * Markers from the latest display. Clearing this list does not take markers off the map;
     * clearMark does that through the appointments.
     */
    public List<Marker> mMarkerList = new ArrayList<Marker>();

    public synchronized static MapManager getInstance() {
        if (mapManager == null) {
            mapManager = new MapManager();
        }
        return mapManager;
    }

    /**
     * Must run before any display, because every map call below goes through aMap. The map is
     * taken from the view with id map in the activity's layout.
     */
    public void init(HomeMainActivity mainActivity) {
        MapView mMapView = mainActivity.findViewById(R.id.map);
        aMap = mMapView.getMap();

    }

    public void displayAppointments(List<AppointmentGeoModel> appointments) {
        // The list is kept so that zooming and clearMark later work on the same appointments.
        this.appointments = appointments;
        addAppointments();
    }

    private void addAppointments() {

        // With a null list nothing is drawn and the camera stays where it is.
        if (appointments != null) {
            mMarkerList.clear();
            for (AppointmentGeoModel appointment : appointments) {
                // Same filter as getHasLaglngNum and the zoom code, so the count used for zooming
                // matches the markers added here.
                if (appointment.hasLatLng() && !appointment.isInThePast()) {
                    Marker appointmentMarker = aMap.addMarker(new MarkerOptions()
                            .position(appointment.getLatLng())
                            .title(appointment.getName())
                            .icon(GeoModel.GeoModelType.APPOINTMENT.getCnMarkerIcon()));
                    // The marker is stored on the appointment so that clearMark can remove it
                    // later.
                    appointment.setMarker(appointmentMarker);
                    mMarkerList.add(appointmentMarker);
                }
            }
            // Example: one upcoming appointment with coordinates centres the camera on it; three
            // fit the camera to their bounds; none leaves the camera unchanged.
            zoomToListOfGeoModels();
        }
    }

    void zoomToListOfGeoModels() {
        if (getHasLaglngNum() == 1) {
            for (AppointmentGeoModel appointmentGeoModel : appointments) {
                if (!appointmentGeoModel.isInThePast() && appointmentGeoModel.hasLatLng()) {
                    // Exactly one appointment passes this test, so the camera is focused once.
                    focusPosition(appointmentGeoModel.getLatLng());
                }
            }
        } else if (getHasLaglngNum() > 1) {
            LatLngBounds.Builder boundsOfContextModels = new LatLngBounds.Builder();
            for (AppointmentGeoModel model : appointments) {
                if (!model.isInThePast() && model.hasLatLng()) {
                    boundsOfContextModels.include(model.getLatLng());
                }
            }
            // At least two points were included here, so the bounds span the markers.
            zoomToMapBoundary(boundsOfContextModels.build());
        }
    }

    private void focusPosition(LatLng position) {
        if (position == null) {
            return;
        }
        // Jumps without animation to zoom level 15. The several-marker path animates instead.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    private void zoomToMapBoundary(LatLngBounds bounds) {
        CameraUpdate center = CameraUpdateFactory.newLatLngBounds(bounds, ZOOM_PADDING);
        aMap.animateCamera(center);
    }

    /**
     * Uses the filter from addAppointments and the marker stored on each appointment; mMarkerList
     * is left as it is.
     */
    public void clearMark() {
        if (appointments != null) {
            for (AppointmentGeoModel appointment : appointments) {
                if (appointment.hasLatLng() && !appointment.isInThePast()) {
                    if (appointment.getMarker() != null) {
                        appointment.getMarker().remove();
                    }
                }
            }
        }
    }

    /**
     * 未过期且有坐标的预约个数
     */
    public int getHasLaglngNum() {
        // Counts with the same condition as addAppointments, so the result equals the number of
        // markers it adds.
        int num = 0;
        for (AppointmentGeoModel appointmentGeoModel : appointments) {
            if (!appointmentGeoModel.isInThePast() && appointmentGeoModel.hasLatLng()) {
                num++;
            }
        }
        return num;
    }
}
