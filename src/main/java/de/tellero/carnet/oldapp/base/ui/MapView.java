/*
 * Abstract FrameLayout that hosts a Google map fragment and, optionally, a fused location feed,
 * and forwards map and location events to a single MapViewCallback. On attach it fades in,
 * registers on the EventBus and puts a new SupportMapFragment into R.id.mapContainer; the map
 * arrives asynchronously in onMapReady, which configures it, calls the subclass hook
 * onMainMapReady and then callback.onMapViewReady. The camera methods and the three-argument
 * addMapMarker use googleMap without a null check, so they must only run after onMapReady.
 * setLocationServiceEnabled(true) connects a GoogleApiClient, and onConnected either asks for the
 * fine location permission or starts the listener that seeds and updates currentLocation.
 * Detaching stops updates, disconnects the client and unregisters from the bus, and the host
 * context must be an AppCompatActivity.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract Map View which inflates google maps and provides the most convenient functions used within the app
 * around showing maps.
 * <p/>
 * The class uses lazy initialisation of the map, thus a call on googlemap only makes sense after onMapReady was
 * called.
 * <p/>
 * You can subclass mapview and override onMainMapReady which will be called when map is available and the
 * map is delivered to the callback onMapViewReady (@see MapViewCallback)
 * <p/>
 */
public abstract class MapView extends FrameLayout
        implements OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * None of these views is assigned in this class; mapPaddingContainer must be set before
     * setPaddingTop and btnMyLocation before setLocationServiceEnabled, or those calls throw.
     */
    protected LinearLayout mapContainer;
    protected RelativeLayout mapPaddingContainer;
    protected ImageButton btnMyLocation;

    /**
     * Null until onMapReady stores it; every method that touches the map depends on that having
     * happened.
     */
    protected GoogleMap googleMap;
    /**
     * Latest known position, seeded by getLastLocation and then overwritten by onLocationChanged;
     * while it is null a my-location button click does nothing.
     */
    private LatLng currentLocation;
    private MapViewCallback callback;
    /**
     * Starts true, but this view only becomes the camera listener through
     * setCameraCallbackEnabled(true), so onCameraChange stays silent until then.
     */
    private boolean isCameraCallbackEnabled = true;
    /**
     * Only read by onLocationChanged, which still forwards updates when it is false.
     */
    private boolean isLocationServiceEnabled = false;
    /**
     * Replaced by a new instance on every connect; null until location services are first enabled.
     */
    private GoogleApiClient googleApiClient;

    private static final int STANDARD_ZOOM_LEVEL = 15;
    public static final int STANDARD_ZOOM_PADDING = 50;
    /**
     * Both values are milliseconds for LocationRequest: updates are wanted every 1000 ms and
     * accepted as often as every 500 ms.
     */
    private static final int LOCATION_CHANGE_INTERVAL = 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    /**
     * Filled in by AndroidAnnotations injection rather than by this class; setGoogleMapType reads
     * it unconditionally.
     */
    @Pref
    protected OldAppPreferences_ preferences;

    public MapView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so onEvent receives
        // map presentation changes only while attached.
        EventBus.getDefault().register(this);
        // The view starts fully transparent and decelerates to opaque over 500 ms.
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
        // Updates are removed before the client is disconnected, because stopLocationServices only
        // acts on a connected client.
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
        // The cast throws a ClassCastException if the view is inflated with a context that is not
        // an AppCompatActivity.
        FragmentManager fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        // replace swaps out any fragment already in the container, so attaching again does not
        // stack maps; the map itself is delivered later to onMapReady.
        fragmentManager.beginTransaction().replace(R.id.mapContainer, supportMapFragment).commit();

        // callback when map is ready to use!
        supportMapFragment.getMapAsync(this);

    }

    /**
     * initialize map stuff
     *
     * @param googleMap the google map instance received static or asynchronously
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The field is stored first because setGoogleMapType and the subclass hook both read
        // googleMap.
        this.googleMap = googleMap;

        // Disable some special elements of the Android Map we do not need (standard settings!)
        UiSettings settings = googleMap.getUiSettings();
        settings.setIndoorLevelPickerEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        setGoogleMapType();
        googleMap.setOnMarkerClickListener(this);

        // The subclass hook runs before the callback, so its setup is complete by the time the
        // callback sees a ready map.
        onMainMapReady();

        if (hasCallback()) {
            callback.onMapViewReady();
        }
    }

    /**
     * Any existing client is torn down first, so only one client and one listener registration
     * exist at a time; location updates themselves start later, in onConnected.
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
        // Connection is asynchronous; the outcome arrives in onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // false means a permanent denial stays silent here, since the user did not ask for the
            // location.
            requestAccessFineLocationPermission(false);
        } else {
            // everything ok, start getting location
            startLocationListener();
        }
    }

    private void startLocationListener() {
        // The check is repeated because this method is also reached from the permission result
        // callback.
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.w("start Location Listener without permission");
            return;
        }

        if(!AndroidUtils.isGPSEnabled(getContext())) {
            L.w("starting Location Listener with GPS DISABLED!");
        }

        // When a permission grant arrives before any client was built, a client is connected
        // instead and the method returns; onConnected then comes back here.
        if(googleApiClient == null) {
            L.w("Reconnecting GoogleApiClient during starting location listener");
            connectGoogleAPIClientAndStartLocationService();
            return;
        }

        // read out the last known location
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // getLastLocation can return null when no fix is known, in which case the previous
        // currentLocation is kept.
        if(location != null) {
            currentLocation = MapUtils.getLatLngFromLocation(location);
        }

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_CHANGE_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_CHANGE_FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Updates are delivered to onLocationChanged through this view as the listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        if(googleMap != null) {
            // The built-in my-location button was disabled in onMapReady, so only the position
            // marker appears.
            googleMap.setMyLocationEnabled(true);
        } else {
            L.w("GoogleMap is null after GoogleAPIClient connected.");
        }
    }

    /**
     * The flag decides what a permanent denial does: only a button click passes true and gets the
     * settings dialog. A grant starts the listener, and an ordinary denial does nothing.
     */
    private void requestAccessFineLocationPermission(final boolean isRequestFromLocationButtonClick) {
        FragmentManager fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
        PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(fragmentManager);

        permissionManagementFragment.checkPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionManagementFragment.RequestPermissionsCallback() {
                    @Override
                    public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                        if(permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocationListener();
                        } else if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if(isRequestFromLocationButtonClick) {
                                showLocationPermissionDeniedDialog();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onConnectionSuspended(int i) {
        L.w("GoogleAPIClient -> onConnectionSuspended:" + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        L.w("GoogleAPIClient -> onConnectionFailed:" + connectionResult.getErrorMessage());
    }

    /**
     * A connected client is disconnected, and a client that is still connecting is cancelled.
     */
    private void disconnectGoogleAPIClient() {
        // A client that is neither connected nor connecting is left untouched.
        if (googleApiClient!= null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
    }

    /**
     * The bus event of change pref google map type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.MapPresentation event) {
        // Runs on the main thread because it changes the map.
        setGoogleMapType();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (hasCallback() && isCameraCallbackEnabled) {
            callback.onCenterOfMapChanged(cameraPosition);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (hasCallback()) {
            // The callback's return value decides whether the map also runs its default marker
            // handling; false, also returned without a callback, lets it run.
            return callback.onMarkerOnMapCLick(marker);
        }
        return false;
    }

    /**
     * Callback for location information
     *
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // The position is stored before forwarding, so getCurrentLocation already returns it while
        // the callback runs.
        currentLocation = MapUtils.getLatLngFromLocation(location);

        if(!isLocationServiceEnabled) {
            L.w("Location Service still running, but should be disabled");
        }

        if (hasCallback()) {
            callback.onLocationChangeUpdate(currentLocation);
        }
    }

    /**
     * Moves only the target, keeping the current zoom, and animates the change.
     */
    public void centerMapAt(LatLng latlng) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(latlng);
        googleMap.animateCamera(update);
    }

    public void zoomTo(LatLng latlng, float zoomLevel) {
        zoomTo(latlng, zoomLevel, true);
    }

    public void zoomToStandardZoomLevel(LatLng latlng, boolean animated) {
        // Uses the fixed zoom level 15.
        zoomTo(latlng, STANDARD_ZOOM_LEVEL, animated);
    }

    public void zoomTo(LatLng latlng, float zoomLevel, boolean animated) {
        if (animated) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
        }
    }

    public void zoomToBoundary(LatLngBounds boundaries) {
        // Animated, with 50 pixels of padding around the bounds.
        zoomToBoundary(boundaries, true, STANDARD_ZOOM_PADDING);
    }

    /**
     * newLatLngBounds with only a padding needs the map to have been laid out already.
     */
    public void zoomToBoundary(LatLngBounds boundaries, boolean animated, int standardZoomPadding) {
        if (animated) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundaries, standardZoomPadding));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundaries, standardZoomPadding));
        }
    }

    public Marker addMapMarker(LatLng latlng) {
        return addMapMarker(latlng, false);
    }

    /**
     * Returns null when the map is not ready or latlng is null; the icon always comes from the
     * GOOGLE_PLACE type, selected or not.
     */
    public Marker addMapMarker(LatLng latlng, boolean selected) {
        if (googleMap != null && latlng != null) {
            MarkerOptions options = new MarkerOptions().position(latlng);

            if (selected) {
                options.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon());
            } else {
                options.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getMarkerIcon());
            }
            return googleMap.addMarker(options);
        }

        L.w("Trying to addMapMarker with invalid LatLng");
        return null;
    }

    public Marker addMapMarker(GeoModel model) {
        return addMapMarker(model, false);
    }

    /**
     * Returns null when the map, the model or its coordinates are missing; the icon comes from the
     * model's own type.
     */
    public Marker addMapMarker(GeoModel model, boolean selected) {
        if (googleMap != null && model != null && model.hasLatLng()) {
            MarkerOptions options = new MarkerOptions().position(model.getLatLng());

            if (selected) {
                options.icon(model.getType().getSelectedMarkerIcon());
            } else {
                options.icon(model.getType().getMarkerIcon());
            }
            return googleMap.addMarker(options);
        }

        L.w("Trying to addMapMarker for geomodel with invalid LatLng");

        return null;
    }

    /**
     * No null checks here: the map must be ready and latLng non-null.
     */
    public Marker addMapMarker(GeoModel.GeoModelType type, LatLng latLng, boolean selected) {
        MarkerOptions options = new MarkerOptions().position(latLng);

        if (selected) {
            options.icon(type.getSelectedMarkerIcon());
        } else {
            options.icon(type.getMarkerIcon());
        }
        return googleMap.addMarker(options);
    }


    public void selectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
        // Only the icon changes, so the type passed should match the one used when the marker was
        // added.
        marker.setIcon(type.getSelectedMarkerIcon());
    }

    public void unSelectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
        marker.setIcon(type.getMarkerIcon());
    }

    /**
     * Checks run in order (permission, then GPS, then a known position), and the first failing
     * step ends the click handling.
     */
    public void onMyLocationButtonClick() {
        // Check permissions for location:
        if(!PermissionManagementFragment.hasLocationAccess(getContext())) {
            // try to request the permission, otherwise show "permission denied" dialog
            requestAccessFineLocationPermission(true);
            return;
        }

        // Check if GPS is enabled
        if(!AndroidUtils.isGPSEnabled(getContext())) {
            showGPSDisabledDialog();
            return;
        }

        // Without a fix yet, the click is dropped and the callback is not called.
        if (!hasCallback() || currentLocation == null) {
            L.w("on my location button click: callback missing or currentLocation null");
            return;
        }
        callback.onMyLocationButtonClick(currentLocation);
    }

    private void showLocationPermissionDeniedDialog() {
        // Shown only after a never-ask-again denial, when the system prompt will not appear again,
        // so the dialog offers the app settings screen instead.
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
        // Offers the system location source settings so GPS can be switched on.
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
     * The same top inset is applied to the map padding and to the top margin of
     * mapPaddingContainer; the call is ignored before the map is ready.
     */
    public void setPaddingTop(int layoutYMax) {
        if (googleMap == null) {
            return;
        }

        googleMap.setPadding(0, layoutYMax, 0, 0);
        // The cast requires mapPaddingContainer to be a direct child of a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapPaddingContainer.getLayoutParams();
        params.setMargins(0, layoutYMax, 0, 0);
        mapPaddingContainer.setLayoutParams(params);
    }

    /**
     * Called once the map is stored and configured, before the callback's onMapViewReady.
     */
    protected abstract void onMainMapReady();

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
     * Every forwarding method checks this first, so events are dropped while no callback is set.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("MapView has no callback attached!");
        }

        return (callback != null);
    }

    /**
     * Before the map is ready neither the flag nor the listener changes.
     */
    public void setCameraCallbackEnabled(boolean enabled) {
        if (googleMap != null) {
            isCameraCallbackEnabled = enabled;
            if (enabled) {
                googleMap.setOnCameraChangeListener(this);
            } else {
                googleMap.setOnCameraChangeListener(null);
            }
        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }
    }

    /**
     * Enabling shows the button and reconnects the client; disabling hides it, removes updates and
     * disconnects. Before the map is ready nothing changes, not even the flag.
     */
    public void setLocationServiceEnabled(boolean enabled) {
        if (googleMap != null) {
            isLocationServiceEnabled = enabled;
            if (enabled) {
                btnMyLocation.setVisibility(View.VISIBLE);
                connectGoogleAPIClientAndStartLocationService();
            } else {
                btnMyLocation.setVisibility(View.GONE);
                stopLocationServices();
                disconnectGoogleAPIClient();
            }
        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }
    }

    private void setGoogleMapType() {
        // The preference is read before the null check.
        int mapType = preferences.mapPresentation().get();
        if (googleMap == null) {
            L.w("Trying to set map type on null reference");
            return;
        }

        // The stored int is compared with integer resources, and any value matching neither hybrid
        // nor satellite gives the normal map.
        if (mapType == getContext().getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (mapType == getContext().getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * True only when both corners of the boundary lie inside the visible region; false while no
     * map or projection is available.
     */
    protected boolean isBoundaryInCurrentMapProjection(LatLngBounds boundary) {
        if (googleMap != null && googleMap.getProjection() != null) {
            LatLngBounds visibleBoundaries = googleMap.getProjection().getVisibleRegion().latLngBounds;
            return (visibleBoundaries.contains(boundary.northeast) && visibleBoundaries.contains(boundary.southwest));
        }

        L.e("Checking Boundary on google map null");

        return false;
    }

}
