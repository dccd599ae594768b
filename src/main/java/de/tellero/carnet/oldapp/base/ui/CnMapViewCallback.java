/*
 * Events CnMapView sends its host: map readiness, finished camera moves, marker taps, location
 * fixes and presses of the location button.
 */
package de.tellero.carnet.oldapp.base.ui;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public interface CnMapViewCallback {
    void onCenterOfMapChanged(CameraPosition cameraPosition);

    boolean onMarkerOnMapCLick(Marker marker);

    void onMyLocationButtonClick(LatLng currentLocation);

    void onLocationChangeUpdate(LatLng currentLocation);

    void onLocationAccessDenied();

    void onMapViewReady();
}
