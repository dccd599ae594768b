/*
 * Hosts a map fragment inside a frame layout and wraps it with camera, marker and location
 * helpers, which report back through a MapViewCallback. Attaching to the window fades the view in,
 * registers for EventBus events and adds the map fragment; onMapReady then stores googleMap,
 * configures it and calls the subclass hook. Location tracking starts only when
 * setLocationServiceEnabled(true) builds a fresh GoogleApiClient: onConnected checks the
 * permission and starts fused location updates, and each update is stored in currentLocation and
 * forwarded. Most public helpers use googleMap directly, so they need onMapReady to have run
 * first.
 */
package de.tellero.carnet.app.base.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MapView extends FrameLayout implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener {

	/**
	 * Update timing in milliseconds: ask for a fix about every second, but accept fixes as often
	 * as every half second.
	 */
	private static final int LOCATION_CHANGE_INTERVAL = 1000;
	private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;
	/**
	 * Zoom used by zoomToStandardZoomLevel; larger values zoom in further.
	 */
	private static final int STANDARD_ZOOM_LEVEL = 15;
	public static final int STANDARD_ZOOM_PADDING = 50;
	protected GoogleMap googleMap;
	protected AppPreferences_ preferences;
	protected RelativeLayout mapPaddingContainer;
	protected LinearLayout mapContainer;
	protected ImageButton btnMyLocation;
	private GoogleApiClient googleApiClient;
	private LatLng currentLocation;
	private MapViewCallback callback;
	/**
	 * Controls both the camera listener registration and the forwarding in onCameraChange.
	 */
	private boolean isCameraCallbackEnabled = true;
	/**
	 * Records what the last setLocationServiceEnabled call asked for; onLocationChanged only
	 * checks it to log a warning.
	 */
	private boolean isLocationServiceEnabled = false;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is needed for onEvent to receive map presentation changes;
		// onDetachedFromWindow undoes it.
		EventBus.getDefault().register(this);
		// Starts fully transparent so the map fades in over 500 ms.
		setAlpha(0f);
		animate()
				.alpha(1f)
				.setDuration(500)
				.setInterpolator(new DecelerateInterpolator())
				.start();
		addMapFragmentToContainer();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Updates are removed before the client is disconnected, because removeLocationUpdates is
		// only called while the client is still connected.
		stopLocationServices();
		disconnectGoogleAPIClient();
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void stopLocationServices() {
		if (googleApiClient != null && googleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
	}

	private void addMapFragmentToContainer() {
		// The context must be an AppCompatActivity, or this cast throws.
		FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
		SupportMapFragment mapFragment = SupportMapFragment.newInstance();
		// Replacing, not adding, means that attaching the view again swaps out the old fragment
		// instead of stacking a second map.
		fragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
		// onMapReady is called later, once the map is loaded; googleMap stays null until then.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		UiSettings uiSettings = googleMap.getUiSettings();
		// Hides the built-in controls, including the standard my-location button; btnMyLocation
		// and onMyLocationButtonClick take the place of that button.
		uiSettings.setIndoorLevelPickerEnabled(false);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMapToolbarEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		setGoogleMapType();
		googleMap.setOnMarkerClickListener(this);
		// The subclass sets itself up first, so by the time the callback hears the map is ready,
		// the subclass setup is complete.
		onMainMapReady();
		if (hasCallback()) {
			callback.onMapViewReady();
		}
	}

	/**
	 * Stops and disconnects any previous client first, so that enabling twice leaves only one
	 * client sending updates to this listener.
	 */
	private void connectGoogleAPIClientAndStartLocationService() {
		stopLocationServices();
		disconnectGoogleAPIClient();
		googleApiClient = new GoogleApiClient.Builder(getContext())
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		googleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle bundle) {
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Passing false means a permanent denial here shows no dialog; only a button click
			// leads to the settings prompt.
			requestAccessFineLocationPermission(false);
		} else {
			startLocationListener();
		}
	}

	/**
	 * Checks the permission again because it can be reached from the permission callback as well
	 * as from onConnected.
	 */
	private void startLocationListener() {
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			L.w("start Location Listener without permission");
			return;
		}
		if (!AndroidUtils.isGPSEnabled(getContext())) {
			L.w("starting Location Listener with GPS DISABLED!");
		}

		// With no client, it builds and connects one and returns; onConnected will call back into
		// this method once connected.
		if (googleApiClient == null) {
			L.w("Reconnecting GoogleApiClient during starting location listener");
			connectGoogleAPIClientAndStartLocationService();
			return;
		}
		// Seeds currentLocation with the last known fix, if any, so the my-location button works
		// before the first update arrives.
		Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

		if (lastKnownLocation != null) {
			currentLocation = MapUtils.getLatLngFromLocation(lastKnownLocation);
		}

		LocationRequest locationRequest = new LocationRequest();
		locationRequest.setInterval(LOCATION_CHANGE_INTERVAL);
		locationRequest.setFastestInterval(LOCATION_CHANGE_FASTEST_INTERVAL);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

		if (googleMap != null) {
			// Draws the user's position on the map; the standard button for it stays hidden by
			// onMapReady.
			googleMap.setMyLocationEnabled(true);
		} else {
			L.w("GoogleMap is null after GoogleAPIClient connected.");
		}
	}

	/**
	 * If permission is granted, location updates start. If it is permanently denied and the
	 * request came from the button, a dialog offers the app settings. A plain denial does nothing.
	 */
	private void requestAccessFineLocationPermission(final boolean isRequestFromLocationButtonClick) {
		FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
		PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(fm);
		permissionManagementFragment.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
			@Override
			public void onPermissionRequestResult(PermissionRequest request) {
				if (request.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
					startLocationListener();
				} else if (request.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION) && isRequestFromLocationButtonClick) {
					showLocationPermissionDeniedDialog();
				}

			}
		});
	}

	@Override
	public void onConnectionSuspended(int i) {
		L.w("GoogleAPIClient -> onConnectionSuspended:" + i);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		L.w("GoogleAPIClient -> onConnectionFailed:" + connectionResult.getErrorMessage());
	}

	private void disconnectGoogleAPIClient() {
		if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
			googleApiClient.disconnect();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PreferenceChange.MapPresentation event) {
		// Runs on the main thread because the map type has to be changed on the UI thread.
		setGoogleMapType();
	}

	/**
	 * In this class the listener is registered only by setCameraCallbackEnabled(true), so this
	 * fires only after that call.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		if (hasCallback() && isCameraCallbackEnabled) {
			callback.onCenterOfMapChanged(cameraPosition);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (hasCallback()) {
			return callback.onMarkerOnMapCLick(marker);
		}
		// Returning false lets the map run its default marker-click behaviour when no callback
		// handles it.
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		currentLocation = MapUtils.getLatLngFromLocation(location);
		// Updates are still stored and forwarded even when the flag is off.
		if (!isLocationServiceEnabled) {
			L.w("Location Service still running, but should be disabled");
		}
		if (hasCallback()) {
			callback.onLocationChangeUpdate(currentLocation);
		}
	}

	/**
	 * Keeps the current zoom and animates only the center. googleMap is not null-checked, so this
	 * must run after onMapReady.
	 */
	public void centerMapAt(LatLng location) {
		CameraUpdate center = CameraUpdateFactory.newLatLng(location);
		googleMap.animateCamera(center);
	}

	public void zoomTo(LatLng location, float zoomLevel) {
		zoomTo(location, zoomLevel, true);
	}

	public void zoomToStandardZoomLevel(LatLng location, boolean animate) {
		zoomTo(location, STANDARD_ZOOM_LEVEL, animate);
	}

	/**
	 * @param animate   if true, animate the camera
	 */
	public void zoomTo(LatLng location, float zoomLevel, boolean animate) {
		if (animate) {
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
		} else {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
		}
	}


	public void zoomToBoundary(LatLngBounds boundary) {
		zoomToBoundary(boundary, true, STANDARD_ZOOM_PADDING);
	}

	/**
	 * zoom to a certain boundary on the map.
	 *
	 * @param boundary          the specified boundary
	 * @param animate           if true, animate the camera
	 * @param paddingOfBoundary the padding of the boundary on the screen
	 */
	public void zoomToBoundary(LatLngBounds boundary, boolean animate, int paddingOfBoundary) {
		if (animate) {
			googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundary, paddingOfBoundary));
		} else {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary, paddingOfBoundary));
		}
	}

	public Marker addMapMarker(LatLng location) {
		return addMapMarker(location, false);
	}

	/**
	 * Uses the place icons whatever the location is. It returns null, after logging, when the map
	 * is not ready or location is null.
	 */
	public Marker addMapMarker(LatLng location, boolean isSelected) {
		if (googleMap != null && location != null) {
			MarkerOptions markerOptions = new MarkerOptions().position(location);
			if (isSelected) {
				markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon());
			} else {
				markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getMarkerIcon());
			}
			return googleMap.addMarker(markerOptions);
		} else {
			L.w("Trying to addMapMarker with invalid LatLng");
			return null;
		}
	}

	public Marker addMapMarker(GeoModel geoModel) {
		return addMapMarker(geoModel, false);
	}

	public Marker addMapMarker(GeoModel geoModel, boolean isSelected) {
		// Requires a ready map and a GeoModel with coordinates; otherwise it logs and returns
		// null. Icons come from the model's own type.
		if (googleMap != null && geoModel != null && geoModel.hasLatLng()) {
			MarkerOptions markerOptions = new MarkerOptions().position(geoModel.getLatLng());
			if (isSelected) {
				markerOptions.icon(geoModel.getType().getSelectedMarkerIcon());
			} else {
				markerOptions.icon(geoModel.getType().getMarkerIcon());
			}
			return googleMap.addMarker(markerOptions);
		} else {
			L.w("Trying to addMapMarker for geomodel with invalid LatLng");
			return null;
		}
	}

	/**
	 * Unlike the other overloads, this one checks neither googleMap nor position.
	 */
	public Marker addMapMarker(GeoModel.GeoModelType type, LatLng position, boolean isSelected) {
		MarkerOptions markerOptions = new MarkerOptions().position(position);
		if (isSelected) {
			markerOptions.icon(type.getSelectedMarkerIcon());
		} else {
			markerOptions.icon(type.getMarkerIcon());
		}
		return googleMap.addMarker(markerOptions);
	}

	/**
	 * Switches an existing marker between its type's selected and plain icons without adding a new
	 * one.
	 */
	public void selectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
		marker.setIcon(type.getSelectedMarkerIcon());
	}

	public void unSelectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
		marker.setIcon(type.getMarkerIcon());
	}

	public void onMyLocationButtonClick() {

		// first check, if we have location access permissions
		if (!PermissionManagementFragment.hasLocationAccess(getContext())) {
			requestAccessFineLocationPermission(true);
			return;
		}

		// check if gps provider enabled
		if (!AndroidUtils.isGPSEnabled(getContext())) {
			showGPSDisabledDialog();
			return;
		}

		// pass current location if present.
		if (hasCallback() && currentLocation != null) {
			callback.onMyLocationButtonClick(currentLocation);
		} else {
			L.w("on my location button click: callback missing or currentLocation null");
		}

	}

	private void showLocationPermissionDeniedDialog(){
		new ConfirmDialog.Builder(getContext())
				.setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
				.setMessage(R.string.Error_Popup_GeoCDPositionAllow)
				.addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
					@Override
					public void run() {
						AndroidUtils.openAppSettingsScreen(getContext());
					}
				})
				.addButton(R.string.Overall_BTN_Cancel)
				.show();
	}

	private void showGPSDisabledDialog() {
		new ConfirmDialog.Builder(getContext())
				.setTitle(R.string.Error_PopupTitle_GeoCDPosition)
				.setMessage(R.string.Error_Popup_GeoCDPosition_Android)
				.addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
					@Override
					public void run() {
						AndroidUtils.openLocationSourceSettings(getContext());
					}
				})
				.addButton(R.string.Overall_BTN_Cancel)
				.show();
	}

	/**
	 * Offsets the map's content and controls by paddingTop, and moves mapPaddingContainer down by
	 * the same margin so overlays stay aligned. Calls made before the map is ready are dropped.
	 */
	public void setPaddingTop(int paddingTop) {
		if (googleMap == null) {
			return;
		}
		googleMap.setPadding(0, paddingTop, 0, 0);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mapPaddingContainer.getLayoutParams();
		layoutParams.setMargins(0, paddingTop, 0, 0);
		mapPaddingContainer.setLayoutParams(layoutParams);

	}

	public boolean hasCurrentLocation() {
		return currentLocation != null;
	}

	public LatLng getCurrentLocation() {
		return currentLocation;
	}

	public void setMapViewCallback(MapViewCallback callback) {
		this.callback = callback;
	}

	public LatLng getCenterOfMap() {
		if (googleMap == null) {
			L.w("Trying to get center of map on null reference");
			return null;
		}
		return googleMap.getCameraPosition().target;
	}

	/**
	 * Logs a warning each time it finds no callback, so every forwarded event without a listener
	 * is logged.
	 */
	private boolean hasCallback() {
		if (callback == null) {
			L.w("MapView has no callback attached!");
		}
		return callback != null;
	}

	/**
	 * When googleMap is null, the flag is left unchanged and the listener is not registered.
	 */
	public void setCameraCallbackEnabled(boolean isEnabled) {
		if (googleMap != null) {
			isCameraCallbackEnabled = isEnabled;
			if (isEnabled) {
				googleMap.setOnCameraChangeListener(this);
			} else {
				googleMap.setOnCameraChangeListener(null);
			}
		} else {
			L.w("Trying to set camera callback on googleMap == null )");
		}
	}

	public void setLocationServiceEnabled(boolean isEnabled) {
		if (googleMap != null) {
			isLocationServiceEnabled = isEnabled;
			// Enabling shows the button and builds a new client. Disabling hides the button and
			// stops the updates and the client.
			if (isEnabled) {
				btnMyLocation.setVisibility(VISIBLE);
				connectGoogleAPIClientAndStartLocationService();
			} else {
				btnMyLocation.setVisibility(GONE);
				stopLocationServices();
				disconnectGoogleAPIClient();
			}
		} else {
			L.w("Trying to set camera callback on googleMap == null )");
		}
	}

	/**
	 * True only when both corners are inside the visible region. For example, if the visible
	 * region spans latitudes 48 to 49, a boundary from 48.2 to 49.1 returns false.
	 */
	protected boolean isBoundaryInCurrentMapProjection(LatLngBounds boundary) {
		if (googleMap == null || googleMap.getProjection() == null) {
			L.e("Checking Boundary on google map null");
			return false;
		}
		LatLngBounds mapBoundary = googleMap.getProjection().getVisibleRegion().latLngBounds;
		return mapBoundary.contains(boundary.northeast) && mapBoundary.contains(boundary.southwest);
	}

	protected abstract void onMainMapReady();

	private void setGoogleMapType() {
		// The preference is read before the null check, so preferences must be set even if the map
		// is not ready.
		int mapPresentation = preferences.mapPresentation().get();
		if (googleMap == null) {
			L.w("Trying to set map type on null reference");
			return;
		}
		// Compares the stored integer with the hybrid and satellite resource values; any other
		// value gives the normal map.
		if (mapPresentation == getContext().getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		} else if (mapPresentation == getContext().getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		} else {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	}
}
