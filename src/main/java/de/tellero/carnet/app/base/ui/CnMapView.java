/*
 * Wraps an AMap map fragment in a frame layout that subclasses complete through onMainMapReady,
 * and reports map and location events to one CnMapViewCallback. Attaching to a window registers
 * the view on the default EventBus, fades it in and installs the fragment; detaching stops and
 * destroys the location client and unregisters. Location updates start only through
 * setLocationServiceEnabled(true), and only once fine-location permission is granted; each good
 * fix is stored in currentLocation and forwarded. The other public methods move or fit the camera,
 * add or restyle markers and switch the map type from preferences; several return early on a null
 * aMap, while the rest assume it is set.
 */
package de.tellero.carnet.app.base.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * The view itself handles map load, camera, marker, long-click and location events, so this one
 * instance is registered as the listener on both the map and the location client.
 */
public abstract class CnMapView extends FrameLayout implements
        AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener,
        AMapLocationListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapLongClickListener {

    /**
     * Milliseconds between location requests, handed to setInterval in getDefaultOption.
     */
    private static final int LOCATION_CHANGE_INTERVAL = 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;
    /**
     * Pixels used as the uniform padding of zoomToBoundary(LatLngBounds), and as the top padding
     * when the screen height is unknown.
     */
    public static final int STANDARD_ZOOM_PADDING = 500;
    /**
     * Zoom level used by zoomToStandardZoomLevel.
     */
    private static final int STANDARD_ZOOM_LEVEL = 15;
    /**
     * Per-side paddings for the rectangle fit; each call to the three-argument zoomToBoundary
     * overwrites top, left and right, while bottom stays at 100 px.
     */
    private int ZOOM_TOP_PADDING = STANDARD_ZOOM_PADDING;
    private int ZOOM_BOTTOM_PADDING = 100;
    private int ZOOM_LEFT_PADDING = 100;
    private int ZOOM_RIGHT_PADDING = 100;

    protected LinearLayout mapContainer;

    protected ImageButton btnMyLocation;

    protected RelativeLayout mapPaddingContainer;

    protected AppPreferences_ preferences;

    protected AMap aMap;

    /**
     * Last successful fix from onLocationChanged; null until the first fix arrives, and compared
     * with equals in centerMapAt.
     */
    public LatLng currentLocation;
    /**
     * The single receiver of map events; null is allowed, and every use goes through hasCallback
     * first.
     */
    private CnMapViewCallback callback;

    /**
     * When false, onCameraChangeFinish skips the callback; it changes only through
     * setCameraCallbackEnabled.
     */
    private boolean isCameraCallbackEnabled = true;
    /**
     * Holds what setLocationServiceEnabled last asked for; onLocationChanged only logs when a fix
     * arrives while it is false.
     */
    private boolean isLocationServiceEnabled = false;

    /**
     * Built anew by connectGoogleAPIClientAndStartLocationService and set to null on detach.
     */
    private AMapLocationClient locationClient;

    public CnMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getaMap() {
        return aMap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is needed for the MapPresentation subscriber below, and it is undone in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        // Starts fully transparent, then fades to opaque over 500 ms on a decelerating curve.
        setAlpha(0.0f);
        animate().alpha(1.0f).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
        // The map is created on every attach, so attaching again replaces the previous fragment in
        // R.id.mapContainer.
        addMapFragmentToContainer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Updates are stopped before the client is destroyed, and the view leaves the bus last so
        // it is no longer held there.
        stopLocationServices();
        disconnectGoogleAPIClient();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void stopLocationServices() {

        // A null client and a client that has not started are both skipped.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    public void addMapFragmentToContainer() {
        // The cast requires the context to be an AppCompatActivity, because only that gives access
        // to the support fragment manager.
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        TextureSupportMapFragment mapFragment = TextureSupportMapFragment.newInstance();

        // commit schedules the transaction rather than running it immediately; the map object is
        // taken from the new fragment right away and the listeners are set on it.
        fragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
        aMap = mapFragment.getMap();

        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLongClickListener(this);
        // onMainMapReady and onMapViewReady run here and again from onMapLoaded, so subclasses and
        // the callback receive the ready signal twice per attach.
        onMainMapReady();
        if (hasCallback()) {
            callback.onMapViewReady();
        }


    }

    /**
     * Runs once the map has loaded. It hides the built-in zoom and my-location controls, applies
     * the stored map type and registers the marker and camera listeners again; a camera listener
     * removed earlier by setCameraCallbackEnabled(false) is therefore attached again, though the
     * flag still blocks the callback.
     */
    @Override
    public void onMapLoaded() {

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        setGoogleMapType();

        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);


        onMainMapReady();

        if (hasCallback()) {
            callback.onMapViewReady();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    /**
     * Builds the client on the application context, applies getDefaultOption and then starts
     * listening, which still depends on the permission check in startLocationListener.
     */
    private void connectGoogleAPIClientAndStartLocationService() {

        // Each call creates a new client. The previous one is stopped and destroyed first.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(ModApp.getInstance().getApplicationContext());
//初始化定位参数
        locationClient.setLocationOption(getDefaultOption());

        startLocationListener();
    }

    /**
     * Continuous high-accuracy updates every LOCATION_CHANGE_INTERVAL ms, with address data and a
     * 30-second network timeout.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);

        mOption.setInterval(LOCATION_CHANGE_INTERVAL);
        //设置是否返回地址信息（默认返回地址信息）
        mOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static call, so the HTTP choice is not tied to this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    /**
     * Precondition: locationClient must already exist. The method returns without starting
     * anything when fine location is not granted, and it only warns when GPS is off, so updates
     * still start in that case.
     */
    public void startLocationListener() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.w("start Location Listener without permission");

            return;
        }
        if (!AndroidUtils.isGPSEnabled(getContext())) {
            L.w("starting Location Listener with GPS DISABLED!");
        }
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        if (aMap != null) {
            // Turns on the map's own location layer; its built-in button stays hidden by
            // onMapLoaded.
            aMap.setMyLocationEnabled(true);
        } else {
            L.w("GoogleMap is null after GoogleAPIClient connected.");
        }
    }

    /**
     * A denial that can still be asked again does nothing here. Only a never-ask-again denial that
     * comes from the location button opens the settings dialog.
     */
    private void requestAccessFineLocationPermission(boolean isRequestFromLocationButtonClick) {
        PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
        permissionManagementFragment.checkPermissions(ACCESS_FINE_LOCATION,
                new PermissionManagementFragment.RequestPermissionsCallback() {
                    @Override
                    public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                        if (permissionRequest.isGranted(ACCESS_FINE_LOCATION)) {
                            startLocationListener();
                        } else if (permissionRequest.isNeverAskAgain(ACCESS_FINE_LOCATION)) {
                            if (isRequestFromLocationButtonClick) {
                                showLocationPermissionDeniedDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Unlike stopLocationServices, this releases the client and clears the field, so a later
     * enable builds a new client.
     */
    private void disconnectGoogleAPIClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Applies the map type again whenever the map presentation preference changes; it is delivered
     * on the main thread because it touches the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.MapPresentation event) {
        setGoogleMapType();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While the camera is moving only the hasCallback warning runs; the callback is told once
        // the camera settles.
        hasCallback();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (hasCallback() && isCameraCallbackEnabled) {
            callback.onCenterOfMapChanged(cameraPosition);
            // changecount is set to 1 only when the callback was actually notified.
            ModApp.changecount = 1;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        if (hasCallback()) {
            return callback.onMarkerOnMapCLick(marker);
        }

        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are dropped, so currentLocation keeps its last good
        // value.
        if (aMapLocation.getErrorCode() == 0) {

            currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (!isLocationServiceEnabled) {
                L.w("Location Service still running, but should be disabled");
            }
            if (hasCallback()) {

                callback.onLocationChangeUpdate(currentLocation);

            }

        }
    }


    /**
     * Moves the camera without animation and posts whether the new center is the stored fix; any
     * other point posts false, and so does every point while currentLocation is null.
     */
    public void centerMapAt(LatLng location) {
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(location);
        aMap.moveCamera(center);
        if (location.equals(currentLocation)) {
            EventBus.getDefault().post(new GeofenceEvents.ChangeCurrentDevicePositionEvent(true));
        } else {
            EventBus.getDefault().post(new GeofenceEvents.ChangeCurrentDevicePositionEvent(false));
        }
    }

    /**
     * The same camera move as centerMapAt, but no geofence event is posted.
     */
    public void changeCamera(LatLng location) {
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(location);
        aMap.moveCamera(center);
    }

    /**
     * Animated by default.
     */
    public void zoomTo(LatLng location, float zoomLevel) {
        zoomTo(location, zoomLevel, true);
    }

    public void zoomToStandardZoomLevel(LatLng location, boolean animate) {
        zoomTo(location, STANDARD_ZOOM_LEVEL, animate);
    }

    public void zoomTo(LatLng location, float zoomLevel, boolean animate) {
        // The flag picks between animating and moving the camera immediately.
        if (animate) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
        } else {
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
        }
    }

    /**
     * Fits the camera to the points; a null or empty list, or a missing map, returns without
     * moving the camera.
     */
    public void zoomToBoundary(LatLng centerpoint, List<LatLng> pointList) {

        if (pointList == null || pointList.size() == 0) {
            return;
        }

        if (aMap == null) {
            return;
        }

        LatLngBounds.Builder bounds = LatLngBounds.builder();

        if (centerpoint != null) {
            // include each point and its mirror around the center, so the center stays in the middle
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i);
                // Example: center (50, 10) and point (51, 12) give a mirror at (49, 8), so the
                // bounds span 49 to 51 and 8 to 12 and stay centered on (50, 10).
                LatLng mirroredPoint = new LatLng(centerpoint.latitude * 2 - p.latitude,
                        centerpoint.longitude * 2 - p.longitude);
                bounds.include(p);
                bounds.include(mirroredPoint);
            }
        } else {
            for (LatLng p : pointList) {
                bounds.include(p);
            }
        }

        // A margin of 50 dp, converted to pixels and passed on as uniform padding.
        int padding = ModApp.getInstance().convertDpToPixel(50);

        LatLngBounds latlngs = bounds.build();
        zoomToBoundary(latlngs, padding);

    }

    public void zoomToBoundary(LatLngBounds boundary, int padding) {

        // A padding of 0 is replaced by one seventh of the screen height, or by 300 px when the
        // height is 0; for example, 1400 px gives 200 px.
        int zoomPadding = (ModApp.getInstance().screenHeight == 0) ? 300 : ModApp.getInstance().screenHeight / 7;
        if (padding == 0)
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary, zoomPadding));
        else
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary, padding));
    }

    /**
     * Takes the per-side rectangle branch; STANDARD_ZOOM_PADDING is passed but only read when
     * animate is false.
     */
    public void zoomToBoundary(LatLngBounds boundary) {
        zoomToBoundary(boundary, true, CnMapView.STANDARD_ZOOM_PADDING);
    }

    /**
     * Both branches move the camera at once; animate only picks the padding scheme. True fits the
     * bounds inside 100 dp on the left and right, 100 px at the bottom and a quarter of the screen
     * height at the top (2000 px gives 500 px, and 0 gives STANDARD_ZOOM_PADDING); false uses the
     * uniform paddingOfBoundary.
     */
    public void zoomToBoundary(LatLngBounds boundary, boolean animate, int paddingOfBoundary) {
        ZOOM_TOP_PADDING = (ModApp.getInstance().screenHeight == 0) ? CnMapView.STANDARD_ZOOM_PADDING : ModApp.getInstance().screenHeight / 4;
        ZOOM_RIGHT_PADDING = ModApp.getInstance().convertDpToPixel(100);
        ZOOM_LEFT_PADDING = ModApp.getInstance().convertDpToPixel(100);

        if (animate) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect
                    (boundary, ZOOM_LEFT_PADDING, ZOOM_RIGHT_PADDING, ZOOM_TOP_PADDING, ZOOM_BOTTOM_PADDING));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary,
                    paddingOfBoundary));
        }
    }

    /**
     * Keeps the current target and sets an absolute zoom level, without animation.
     */
    public void zoomChange(int zoomLevel) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    public Marker addMapMarker(LatLng location) {
        return addMapMarker(location, false);
    }

    /**
     * Returns null and logs when the map or the location is missing, so callers must check the
     * marker for null; the icons come from the GOOGLE_PLACE type.
     */
    public Marker addMapMarker(LatLng location, boolean isSelected) {
        if (aMap == null || location == null) {
            L.w("Trying to addMapMarker with invalid LatLng");
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(location);
        if (isSelected) {
            markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon());
        } else {
            markerOptions.icon(GeoModel.GeoModelType.GOOGLE_PLACE.getCnMarkerIcon());
        }
        return aMap.addMarker(markerOptions);
    }

    /**
     * Uses the same null handling, but always draws the geofence drawable.
     */
    public Marker addMapMarker2(LatLng location) {
        if (aMap == null || location == null) {
            L.w("Trying to addMapMarker with invalid LatLng");
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(location);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.a_icn_geo_fence));
        return aMap.addMarker(markerOptions);
    }

    /**
     * Overload for the cnsearch GeoModel, which is a different class from the search GeoModel
     * imported at the top.
     */
    public Marker addMapMarker(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        return addMapMarker(geoModel, false);
    }

    public Marker addMapMarker(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel, boolean isSelected) {
        // A model without coordinates is also rejected; the icon comes from the model's own type.
        if (aMap == null || geoModel == null || !geoModel.hasLatLng()) {
            L.w("Trying to addMapMarker for geomodel with invalid LatLng");
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions().position(geoModel.getLatLng());
        if (isSelected) {
            markerOptions.icon(geoModel.getType().getSelectedCnMarkerIcon());
        } else {
            markerOptions.icon(geoModel.getType().getCnMarkerIcon());
        }
        return aMap.addMarker(markerOptions);

    }

    /**
     * Precondition: aMap and position must be non-null, since neither is checked here.
     */
    public Marker addMapMarker(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType type, LatLng position, boolean isSelected) {
        MarkerOptions markerOptions = new MarkerOptions().position(position);
        if (isSelected) {
            markerOptions.icon(type.getSelectedCnMarkerIcon());
        } else {
            markerOptions.icon(type.getCnMarkerIcon());
        }
        return aMap.addMarker(markerOptions);
    }

    public void clearMapMarker() {
        // Removes everything that was added to the map, not only the markers from addMapMarker.
        aMap.clear();
    }

    /**
     * Only the icon is swapped, so the caller must pass the type the marker was created with for
     * the selected and normal icons to match.
     */
    public void selectMarkerForGeoModel(Marker marker, de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType geoModelType) {
        marker.setIcon(geoModelType.getSelectedCnMarkerIcon());
    }

    public void unSelectMarkerForGeoModel(Marker marker, de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType geoModelType) {
        marker.setIcon(geoModelType.getCnMarkerIcon());
    }

    /**
     * The checks run in order: permission (which is requested, with a dialog on permanent denial),
     * then GPS (a dialog to the location settings), then a known fix; only when all three pass
     * does the callback receive currentLocation.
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

        if (!hasCallback() || currentLocation == null) {
            L.w("on my location button click: callback missing or currentLocation null");
            return;
        }

        callback.onMyLocationButtonClick(currentLocation);
    }

    /**
     * Its settings button opens this app's settings screen, where the location permission can be
     * granted.
     */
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

    /**
     * Its settings button opens the system location source settings.
     */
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
     * Skipped until aMap exists. It assumes mapPaddingContainer is set and has FrameLayout layout
     * params, and it replaces every margin with just the top one.
     */
    public void setPaddingTop(int paddingTop) {
        if (aMap == null) {
            return;
        }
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

    /**
     * Subclass hook that runs both when the fragment is installed and when the map has loaded.
     */
    protected abstract void onMainMapReady();

    public void setMapViewCallback(CnMapViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the camera target, or null before the map exists.
     */
    public LatLng getCenterOfMap() {
        if (aMap == null) {
            L.w("Trying to get center of map on null reference");
            return null;
        }

        return aMap.getCameraPosition().target;
    }

    /**
     * Logs a warning each time the callback is missing, which is the only effect of the call from
     * onCameraChange.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("MapView has no callback attached!");
        }

        return callback != null;
    }

    /**
     * The flag and the listener change together; without a map, neither changes and only a warning
     * is logged.
     */
    public void setCameraCallbackEnabled(boolean enabled) {

        if (aMap != null) {

            this.isCameraCallbackEnabled = enabled;

            if (enabled) {
                aMap.setOnCameraChangeListener(this);
            } else {
                aMap.setOnCameraChangeListener(null);
            }

        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }
    }

    /**
     * Each enable builds a fresh client, so repeated enables replace the client rather than add
     * another one.
     */
    public void setLocationServiceEnabled(boolean enabled) {

        if (aMap != null) {

            // Disabling hides the button and stops the updates.
            isLocationServiceEnabled = enabled;

            if (enabled) {
                if (btnMyLocation != null)
                    btnMyLocation.setVisibility(View.VISIBLE);
                connectGoogleAPIClientAndStartLocationService();
            } else {
                if (btnMyLocation != null)
                    btnMyLocation.setVisibility(View.GONE);
                stopLocationServices();
            }

        } else {
            L.w("Trying to set camera callback on googleMap == null )");
        }
    }

    private void setGoogleMapType() {
        // The preference is read before the null check, so preferences must already be set.
        final int preferenceMapPresentation = preferences.mapPresentation().get();

        if (aMap == null) {
            L.w("Trying to set map type on null reference");
            return;
        }

        // The hybrid and satellite preferences both give the satellite type; any other value,
        // including an unknown one, gives the normal map.
        if (preferenceMapPresentation == getContext().getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (preferenceMapPresentation == getContext().getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {//Map
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }


    /**
     * True only when both the northeast and southwest corners lie inside the visible region;
     * without a map or projection it logs an error and returns false.
     */
    protected boolean isBoundaryInCurrentMapProjection(LatLngBounds boundary) {

        if (aMap == null || aMap.getProjection() == null) {
            L.e("Checking Boundary on google map null");
            return false;
        }

        LatLngBounds visibleBoundary = aMap.getProjection().getVisibleRegion().latLngBounds;

        return visibleBoundary.contains(boundary.northeast) && visibleBoundary.contains(boundary.southwest);
    }

}
