package de.tellero.carnet.oldapp.base.ui;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

/**
 * Set through MapView.setMapViewCallback. Without one, MapView logs and drops these events, and
 * marker clicks fall back to the map's default behaviour.
 */
public interface MapViewCallback {

    /**
     * Mapview is initialized and ready
     */
    void onMapViewReady();

    /**
     * User clicked on the my location button Implementation should used bridge to move and zoom the map
     * to current location
     *
     * @param location current location of user's device
     */
    void onMyLocationButtonClick(LatLng location);

    void onLocationAccessDenied();


    /**
     * Change of location was detected, only delivered when the continuous location service is activated
     *
     * @param location current location
     */
    void onLocationChangeUpdate(LatLng location);

    /**
     * Called when we click on marker on the map
     *
     * @return true if you consume this method and don't let play default event on marker click
     */
    boolean onMarkerOnMapCLick(Marker marker);

    /**
     * Called when the camera position and thus the center of the map changed
     *
     * @param cameraPosition
     */
    void onCenterOfMapChanged(CameraPosition cameraPosition);
}
