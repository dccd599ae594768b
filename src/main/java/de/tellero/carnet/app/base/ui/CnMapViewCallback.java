/*
 * Events a CnMapView reports to its single registered listener: readiness, camera settle, location
 * fixes, marker clicks and the location button.
 */
package de.tellero.carnet.app.base.ui;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public interface CnMapViewCallback {
    void onMapViewReady();
    void onCenterOfMapChanged(CameraPosition position);
    void onLocationChangeUpdate(LatLng currentPosition);
    void onLocationAccessDenied();
    /**
     * The returned value goes back to the map; true marks the marker click as handled.
     */
    boolean onMarkerOnMapCLick(Marker marker);
    void onMyLocationButtonClick(LatLng myLocation);
}
