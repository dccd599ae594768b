/*
 * Lets MapView report map readiness, location updates, my-location clicks, marker taps and camera
 * moves to its owner.
 */
package de.tellero.carnet.app.base.ui;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

public interface MapViewCallback {
	void onMapViewReady();
	void onLocationChangeUpdate(LatLng location);
	void onLocationAccessDenied();
	void onMyLocationButtonClick(LatLng currentLocation);
	boolean onMarkerOnMapCLick(Marker marker);
	void onCenterOfMapChanged(CameraPosition cameraPosition);
}
