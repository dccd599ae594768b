/*
 * A map view built on the AMap SDK that adds the map fragment when attached, applies the map type
 * from preferences, draws markers, moves the camera and runs continuous location updates. Attach
 * inserts the fragment and registers a load listener. onMapLoaded then configures the map, calls
 * the subclass hook and notifies the CnMapViewCallback. Camera, marker and location events are
 * forwarded to that callback, which the host must set. The location client is created by
 * setLocationServiceEnabled(true) and released on disable or detach. The EventBus registration
 * made on attach is undone on detach, so the two must stay paired.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CnMapView extends FrameLayout implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        AMapLocationListener, AMap.OnMarkerClickListener {

    /**
     * Zoom used by zoomToStandardZoomLevel; higher values show a smaller area.
     */
    private static final int STANDARD_ZOOM_LEVEL = 15;
    /**
     * Padding in pixels kept between a bounds box and the map edge by the one-argument
     * zoomToBoundary.
     */
    public static final int STANDARD_ZOOM_PADDING = 50;

    private static final int LOCATION_CHANGE_INTERVAL = 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    protected OldAppPreferences_ preferences;
    protected LinearLayout mapContainer;
    protected RelativeLayout mapPaddingContainer;
    protected ImageButton btnMyLocation;
    protected AMap aMap;

    /**
     * Gates onCameraChangeFinish. Camera events only arrive after setCameraCallbackEnabled(true)
     * has registered the listener, even though this starts as true.
     */
    private boolean isCameraCallbackEnabled = true;
    /**
     * Only read for a log in onLocationChanged. Whether updates really run depends on
     * locationClient.
     */
    private boolean isLocationServiceEnabled = false;
    private CnMapViewCallback callback;
    /**
     * Null until the first successful fix, and kept when a later fix fails.
     */
    private LatLng currentLocation;
    /**
     * Null whenever no client exists. stopLocationServices sets it back to null.
     */
    private AMapLocationClient locationClient;

    /**
     * Called from onMapLoaded after the UI settings and map type are applied and before the
     * callback's onMapViewReady.
     */
    protected abstract void onMainMapReady();

    public CnMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus throws if the same subscriber registers twice, so this relies on detach always
        // unregistering.
        EventBus.getDefault().register(this);
        setAlpha(0f);
        animate().alpha(1f).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();

        // Runs on every attach, replacing any fragment left in the container with a new one.
        addMapFragmentToContainer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Location is torn down before the EventBus unregister and the super call, so no fix
        // arrives for a detached view.
        stopLocationServices();
        disconnectGoogleAPIClient();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Can be called repeatedly: once the client is destroyed and nulled, later calls do nothing.
     */
    private void stopLocationServices() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void addMapFragmentToContainer() {
        // The cast requires the view's context to be an AppCompatActivity, otherwise it throws
        // ClassCastException.
        FragmentManager mapFragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        TextureSupportMapFragment mapFragment = TextureSupportMapFragment.newInstance();
        mapFragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
        // If getMap returns null, no load listener is set, so onMapLoaded, onMainMapReady and
        // onMapViewReady are never reached for this fragment.
        aMap = mapFragment.getMap();
        if (aMap != null) {
            aMap.setOnMapLoadedListener(this);
        }
    }

    @Override
    public void onMapLoaded() {
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in zoom and locate buttons are turned off. Location is driven by btnMyLocation
        // through onMyLocationButtonClick instead.
        uiSettings.setZoomControlsEnabled(false);//缩放控制
        uiSettings.setMyLocationButtonEnabled(false);//定位按钮
        setGoogleMapType();
        aMap.setOnMarkerClickListener(this);
        onMainMapReady();
        if (hasCallback()) {
            callback.onMapViewReady();
        }
    }

    private void connectGoogleAPIClientAndStartLocationService() {
        // Any earlier client is destroyed first, so at most one client delivers fixes to this
        // view.
        stopLocationServices();
        // Built on the application context, so the client does not hold on to the activity.
        locationClient = new AMapLocationClient(ModApp.getInstance().getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        startLocationListener();
    }

    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不设置gps优先
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(1000);//定位间隔1秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This setter is static, so it changes the protocol for the whole option class, not just
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求协议HTTP
        return mOption;
    }
    private void startLocationListener() {
        // Without fine-location permission the client stays created but never starts. It is still
        // released by stopLocationServices.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.w("start Location Listener without permission");
            return;
        }

        // A disabled GPS only logs a warning; network-based fixes can still arrive.
        if (!AndroidUtils.isGPSEnabled(getContext())) {
            L.w("starting Location Listener with GPS DISABLED!");
        }
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        if(aMap != null){
            // Turns on the map's own location layer once updates are running.
            aMap.setMyLocationEnabled(true);
        }else{
            L.w("GoogleMap is null after GoogleAPIClient connected.");
        }
    }

    private void requestAccessFineLocationPermission(final boolean isRequestFromLocationButtonClick) {
        PermissionManagementFragment pmf = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
        pmf.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionManagementFragment.RequestPermissionsCallback() {
            @Override
            public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocationListener();
                } else if (permissionRequest.isNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION) && isRequestFromLocationButtonClick) {
                    showLocationPermissionDeniedDialog();
                }
            }
        });
    }

    private void disconnectGoogleAPIClient() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.MapPresentation value) {
        setGoogleMapType();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // nothing to do
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Both the callback and the enable flag must be present. hasCallback logs a warning when
        // the callback is missing.
        if (hasCallback() && isCameraCallbackEnabled) {
            callback.onCenterOfMapChanged(cameraPosition);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (hasCallback()) {
            // The callback's boolean goes back to the map as the handled flag. Without a callback
            // the click counts as not handled.
            return callback.onMarkerOnMapCLick(marker);
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix returns early, so currentLocation keeps the last good position and the
        // callback is not called.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            L.w("Location update failed with error code " + location.getErrorCode());
            return;
        }
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // The fix is still stored and forwarded even when the flag says the service is off.
        if (!isLocationServiceEnabled) {
            L.w("Location Service still running, but should be disabled");
        }
        if (hasCallback()) {
            callback.onLocationChangeUpdate(currentLocation);
        }
    }


    /**
     * Moves only the centre and keeps the current zoom. aMap must be non-null.
     */
    public void centerMapAt(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * Animated by default. Use the three-argument overload for an instant jump.
     */
    public void zoomTo(LatLng target, float zoom) {
        zoomTo(target, zoom, true);
    }

    public void zoomToStandardZoomLevel(LatLng target, boolean animate) {
        zoomTo(target, STANDARD_ZOOM_LEVEL, animate);
    }

    /**
     * animateCamera eases to the new view, while moveCamera jumps there at once. Both need a
     * loaded aMap.
     */
    public void zoomTo(LatLng target, float zoom, boolean animate) {
        if (animate) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        }
    }

    public void zoomToBoundary(LatLngBounds boundary) {
        zoomToBoundary(boundary, true, STANDARD_ZOOM_PADDING);
    }

    /**
     * padding is in pixels, so with 50 a bounds box is fitted 50 px inside each map edge.
     */
    public void zoomToBoundary(LatLngBounds boundary, boolean animate, int padding) {
        if (animate) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundary, padding));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary, padding));
        }
    }

    public Marker addMapMarker(LatLng latLng) {
        return addMapMarker(latLng, false);
    }

    /**
     * Returns null when the map or position is missing, so callers must check. Positions without a
     * model use the GOOGLE_PLACE icon pair.
     */
    public Marker addMapMarker(LatLng latLng, boolean markerIsSelected) {
        if (aMap == null || latLng == null) {
            L.w("Trying to addMapMarker with invalid LatLng");
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng);

        if (markerIsSelected) {
            markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon());
        } else {
            markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getCnMarkerIcon());
        }
        return aMap.addMarker(markerOptions);
    }

    public Marker addMapMarker(CnGeoModel cnGeoModel) {
        return addMapMarker(cnGeoModel, false);
    }

    public Marker addMapMarker(CnGeoModel cnGeoModel, boolean markerIsSelected) {
        // A model without a position is rejected like a null model, returning null.
        if (aMap == null || cnGeoModel == null || !cnGeoModel.hasLatLng()) {
            L.w("Trying to addMapMarker for geomodel with invalid LatLng");
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(cnGeoModel.getLatLng());
        if (markerIsSelected) {
            markerOptions.icon(cnGeoModel.getType().getSelectedCnMarkerIcon());
        } else {
            markerOptions.icon(cnGeoModel.getType().getCnMarkerIcon());
        }
        return aMap.addMarker(markerOptions);
    }

    /**
     * Unlike the other overloads this one has no null checks, so it needs a loaded aMap and a
     * non-null latLng.
     */
    public Marker addMapMarker(GeoModel.GeoModelType type, LatLng latLng, boolean isSelected) {
        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        if (isSelected) {
            markerOptions.icon(type.getSelectedCnMarkerIcon());
        } else
            markerOptions.icon(type.getCnMarkerIcon());
        return aMap.addMarker(markerOptions);
    }

    /**
     * Pass the same type used when the marker was created, so the selected and plain icons come
     * from one pair.
     */
    public void selectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
        marker.setIcon(type.getSelectedCnMarkerIcon());
    }

    public void unSelectMarkerForGeoModel(Marker marker, GeoModel.GeoModelType type) {
        marker.setIcon(type.getCnMarkerIcon());
    }

    /**
     * The checks run in this order: permission, then GPS, then a known location. Each failure
     * stops before the callback.
     */
    public void onMyLocationButtonClick() {
        if (!PermissionManagementFragment.hasLocationAccess(getContext())) {
            requestAccessFineLocationPermission(true);
            return;
        }
        if (!AndroidUtils.isGPSEnabled(getContext())) {
            showGPSDisabledDialog();
            return;
        }

        // Before the first successful fix currentLocation is null, so a tap only logs.
        if (hasCallback() && currentLocation != null) {
            callback.onMyLocationButtonClick(currentLocation);
        } else {
            L.w("on my location button click: callback missing or currentLocation null");
        }
    }

    private void showLocationPermissionDeniedDialog() {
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

    public void setPaddingTop(int value) {
        // Does nothing until the map exists.
        if (aMap == null) {
            return;
        }
        // LayoutParams here is FrameLayout.LayoutParams, so mapPaddingContainer's parent must be a
        // FrameLayout or the cast throws.
        LayoutParams layoutParams = (LayoutParams) mapPaddingContainer.getLayoutParams();
        layoutParams.setMargins(0, value, 0, 0);
        mapPaddingContainer.setLayoutParams(layoutParams);

    }

    public boolean hasCurrentLocation() {
        return currentLocation != null;
    }

    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    public void setMapViewCallback(CnMapViewCallback callback) {
        this.callback = callback;
    }

    public LatLng getCenterOfMap() {
        if (aMap == null) {
            L.w("Trying to get center of map on null reference");
            return null;
        }
        return aMap.getCameraPosition().target;
    }

    /**
     * Logs on every call with no callback, so a view without a callback writes a warning for each
     * forwarded event.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("MapView has no callback attached!");
        }
        return callback != null;
    }

    public void setCameraCallbackEnabled(boolean isEnabled) {
        // Before the map exists the call only logs, and the flag is left unchanged too.
        if (aMap != null) {
            isCameraCallbackEnabled = isEnabled;
            if (isEnabled) {
                aMap.setOnCameraChangeListener(this);
            } else {
                aMap.setOnCameraChangeListener(null);
            }

        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }
    }

    public void setLocationServiceEnabled(boolean isEnabled) {
        if (aMap != null) {
            isLocationServiceEnabled = isEnabled;
            // Enabling shows the button and starts location. Disabling hides the button and stops
            // the updates.
            if (isEnabled) {
                btnMyLocation.setVisibility(VISIBLE);
                // Each enable builds a fresh client, replacing any running one.
                connectGoogleAPIClientAndStartLocationService();
            } else {
                btnMyLocation.setVisibility(GONE);
                stopLocationServices();
            }
        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }

    }

    private void setGoogleMapType() {
        // The preference is read before the null check, so preferences must be set even when the
        // map is absent.
        int mapPresentationType = preferences.mapPresentation().get();
        if (aMap == null) {
            L.w("Trying to set map type on null reference");
            return;
        }
        // Both the hybrid and the satellite preference values select MAP_TYPE_SATELLITE. Any other
        // value gives MAP_TYPE_NORMAL.
        if (mapPresentationType == getContext().getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapPresentationType == getContext().getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    protected boolean isBoundaryInCurrentMapProjection(LatLngBounds boundary) {

        // Returns false rather than throwing when the map or its projection is not ready.
        if(aMap == null || aMap.getProjection() == null){
            L.e("Checking Boundary on google map null");
            return false;
        }


        LatLngBounds currentBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        // Both corners must lie inside the visible region. A box whose north-east corner is on
        // screen but whose south-west corner is off screen returns false.
        if (currentBounds.contains(boundary.northeast) && currentBounds.contains(boundary.southwest)) {
            return true;
        }
        return false;
    }


    public void clearMapMarker() {
        // Removes everything drawn on the map, not only markers from addMapMarker. Markers
        // returned earlier are no longer shown.
        aMap.clear();
    }
}
