/*
 * Keeps an AMap map in step with the app's current interaction mode: it draws markers for search
 * results, appointments, the last parking position, a user-dropped pin, a reloaded place and a
 * route polyline, and moves the camera to them. Work arrives through AMap listener callbacks,
 * EventBus subscriptions and calls from the hosting screen; most of it is gated by isMapReady,
 * which only onMapLoaded sets. setMap must run first, and the collaborator fields, btnMapReset and
 * tv_scale must be set before the map finishes loading. One selection is kept at a time:
 * deselectCurrentMapPin resets every pin to its normal icon before a setSelected method highlights
 * a new one and records currentSelectedLocation. initialZoomModel makes the first automatic zoom
 * happen once, either to the device position or to a shared pin.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapData;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnevents.RouteEvents;
import de.tellero.carnet.oldapp.main.cnevents.Search;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Route;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapManager implements AMap.OnMapLoadedListener, AMap.OnMapLongClickListener, AMap.OnMapClickListener, AMap.OnPOIClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMap.OnPolylineClickListener, CalendarAppointmentsChangedListener {

    /**
     * Zoom used by setInitialPosition for the country-wide starting view.
     */
    private static final float INITIAL_ZOOM_LEVEL = 3.5f;
    /**
     * Padding in pixels passed to CameraUpdateFactory.newLatLngBounds, so markers at the edge of a
     * fitted area are not drawn against the screen border.
     */
    private static final int ZOOM_PADDING = 100; // Additional padding around map objects
    /**
     * Fixed zoom applied by zoomToPosition; focusPosition keeps the current zoom instead.
     */
    private static final int ZOOM_LEVEL = 15; // Zoom level used when zooming to a single position
    /**
     * Starting camera target when Variant.isEu() is true.
     */
    private static final LatLng INITIAL_POSITION_WOLFSBURG = new LatLng(52.42452, 10.7815);// Default position germany, for EU variant
    /**
     * Starting camera target when Variant.isEu() is false.
     */
    private static final LatLng INITIAL_POSITION_JAPAN = new LatLng(35.6693091, 139.6713412); // Default position japan, for non-EU variants

    /**
     * Taken from the fragment in setMap; nearly every method dereferences it, so setMap has to
     * come before any lifecycle or event call.
     */
    private AMap aMap;
    private TextureSupportMapFragment mapFragment;

    /**
     * Starts as CDP so the first successful location check zooms to the device; a share event can
     * switch it to SHARED_POI, and each path ends in NONE, after which no automatic zoom happens
     * again.
     */
    private InitialZoomModel initialZoomModel = InitialZoomModel.CDP;

    /**
     * Used for resources, colors and permission checks; must be set before onResume or
     * onMapLoaded.
     */
    Activity activity;

    /**
     * Source of the user-dropped pin and reloaded place positions, and receiver of long clicks and
     * POI clicks.
     */
    CnMapDataManager mapDataManager;

    /**
     * Holds the current route object that route drawing and zooming read.
     */
    CnRouteManager routeManager;

    /**
     * Supplies the selected search result and the list of multi-result places.
     */
    CnSearchManager searchManager;

    /**
     * Started and stopped with the map location services; supplies the device position for
     * zooming.
     */
    CnLocationManager locationManager;

    /**
     * Read for the map presentation preference in updateGoogleMapType.
     */
    OldAppPreferences_ preferences;

    /**
     * Supplies the current vehicle, its last parking position and its alias for the parking pin
     * title.
     */
    DataSyncManager dataSyncManager;

    /**
     * Listener registration is paired with onResume and onPause; also loads and refreshes
     * appointments.
     */
    CalendarAppointmentManager appointmentManager;

    // State manager to deactivate key features for initial ui call
    private boolean isMapReady = false;

    /**
     * Set only by startMapLocationServices; checkForLocationService does nothing beyond listener
     * registration while it is false.
     */
    private boolean isLocationServiceEnabled = false;

    // Pins
    private Marker lastParkingPositionMarker;
    /**
     * Each pin marker is kept separately from listOfGeoModels, so onMarkerClick can recognise it
     * by equality before the model lookup.
     */
    private Marker userDroppedMarker;
    private Marker reloadedGooglePlaceMarker;

    /**
     * Models whose markers this class added through addMarkerFor or addAppointments; used to find
     * the model for a clicked marker and to fit the camera over all of them.
     */
    private List<CnGeoModel> listOfGeoModels = new ArrayList<>();

    /**
     * Position of whatever is selected now; updateMapForPanelState re-centres on it when no route
     * exists, and deselectCurrentMapPin clears it.
     */
    private LatLng currentSelectedLocation;
    /**
     * Model whose marker shows the selected icon, or null; deselectCurrentMapPin resets its icon.
     */
    private CnGeoModel currentSelectedGeoModel;

    /**
     * The polyline drawn by setSelectedRoute, kept so the next redraw or a route update can remove
     * it first.
     */
    private Polyline routeOnMap;

    /**
     * Decides which drawing branch runs and which clicks are ignored; only a
     * ChangeInteractionModeEvent changes it.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    /**
     * Stores the fragment and takes its AMap; must be called before the map loads, since
     * onMapLoaded and every drawing call use aMap.
     */
    public void setMap(final TextureSupportMapFragment map) {

        this.mapFragment = map;
        this.aMap = mapFragment.getMap();
    }

    // ****************************************************************************************************
    // Lifecycle
    // ****************************************************************************************************

    public void onResume() {

        // Redraws the parking pin if the map is ready, since the vehicle's position may have
        // changed while the screen was paused.
        updateLastParkingPosition();

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        // The location style is applied here and again in onMapLoaded, so the location dot is
        // configured on every resume.
        myLocationStyle.myLocationType(5);

        myLocationStyle.showMyLocation(true);

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);

        // Registration here is undone in onPause, so onCalendarAppointmentsChanged only fires
        // while the screen is resumed.
        appointmentManager.addCalendarAppointmentListeners(this);

    }

    /**
     * Does nothing before onMapLoaded; afterwards addLastParkingPositionPin removes and recreates
     * the pin.
     */
    public void updateLastParkingPosition() {
        if (isMapReady) {
            addLastParkingPositionPin();
        }
    }

    public void onPause() {
        // Pairs with the registration in onResume.
        appointmentManager.removeCalendarAppointmentListener(this);
    }

    /**
     * Acts only while the appointment list is shown and the map is ready; removing all model
     * markers first keeps displayAppointments from adding a second marker for each appointment.
     */
    @Override
    public void onCalendarAppointmentsChanged() {
        if (Main.InteractionMode.APPOINTMENT_LIST == currentInteractionMode && isMapReady) {
            // Do a full reload
            removeGeoModelMarkers();
            displayAppointments();
        }
    }

    // ****************************************************************************************************
    // Public Interface
    // ****************************************************************************************************

    @Override
    public void onMapLongClick(LatLng position) {

        // Long presses are ignored in route and time manager modes so a dropped pin cannot
        // interrupt those flows.
        if (currentInteractionMode.isRouteMode() || currentInteractionMode.isTimeManagerMode()) {
            return;
        }

        mapDataManager.addUserDroppedPin(position);
    }

    /**
     * Jumps without animation; does nothing if called before onMapLoaded, which calls it itself.
     */
    public void setInitialPosition() {
        if (isMapReady) {
            CameraUpdate cameraUpdate;
            if (Variant.isEu()) {
                cameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(INITIAL_POSITION_WOLFSBURG, INITIAL_ZOOM_LEVEL);
            } else {
                cameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(INITIAL_POSITION_JAPAN, INITIAL_ZOOM_LEVEL);
            }
            aMap.moveCamera(cameraUpdate);
        }
    }

    // ****************************************************************************************************
    // Methods for interaction
    // ****************************************************************************************************

    private void onLastParkingPositionPinMarkerClicked() {
        // Highlights the pin and centres on it first, then posts the event that this class also
        // receives in its SpecialContentEvent handler.
        setSelectedLastParkingPositionPin(true);
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }

    // ****************************************************************************************************
    // Methods/Actions just for the map instance
    // ****************************************************************************************************

    private void updateGoogleMapType() {
        // The stored preference integer is matched against resource integers: both the hybrid and
        // the satellite values select MAP_TYPE_SATELLITE, and any other value, including an
        // unknown one, selects MAP_TYPE_NORMAL.
        int mapPresentationLimiter = preferences.mapPresentation().get();
        if (mapPresentationLimiter == activity.getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapPresentationLimiter == activity.getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }

    }

    /**
     * Marks location as wanted and runs the check at once; if the map is not loaded yet the check
     * stops early and is repeated from onMapLoaded.
     */
    public void startMapLocationServices() {
        locationManager.start(false);
        isLocationServiceEnabled = true;

        checkForLocationService();
    }

    private void checkForLocationService() {
        // Registering the load listener before the readiness test means a map that loads later
        // still calls onMapLoaded, which runs this check again.
        aMap.setOnMapLoadedListener(this);
        if (!isMapReady) {
            L.w("checkForLocationService but Map not ready yet!");
            return;
        }
        // The location layer is enabled only when fine or coarse location permission is granted;
        // without either, nothing changes and initialZoomModel stays as it is.
        if (isLocationServiceEnabled) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Enable location
                aMap.setMyLocationEnabled(true);
                aMap.setOnMapLoadedListener(this);

                // One-time zoom: switching to NONE before posting means later checks never zoom to
                // the device again. The posted event is handled by this class, which calls
                // zoomToCurrentUserPosition.
                if (initialZoomModel == InitialZoomModel.CDP) {
                    initialZoomModel = InitialZoomModel.NONE;
                    EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
                }

            }
        }
    }

    /**
     * Location updates stop regardless of permission, but the location layer is switched off only
     * when a location permission is granted.
     */
    public void stopMapLocationServices() {
        locationManager.stop();

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Disable location
            aMap.setMyLocationEnabled(false);
        }
    }

    // ****************************************************************************************************
    // Events from EventBus
    // ****************************************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.MapPresentation event) {
        // Re-reads the preference on every change, so the map type follows the settings screen
        // without a restart.
        updateGoogleMapType();
    }

    /**
     * Redraws the parking pin when its service data or any metadata changes; metadata matters
     * because the pin title is the vehicle alias.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || dataChangedEvent.isMetaDataChanged()) {
            this.addLastParkingPositionPin();
        }
    }

    // by this event, the interaction mode can be set for different cases/actions
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent modeEvent) {
        Log.e("test", "接收事件1");
        // The map is cleared before the new mode is stored, so markers and the route from the
        // previous mode never survive a mode change.
        clearMap();
        currentInteractionMode = modeEvent.getNewContext();

        // Example: SEARCH_MULTI_RESULT adds a marker per place and fits the camera;
        // ROUTE_TO_LAST_PARKING_POSITION adds the parking pin and then the route endpoint markers.
        // Modes without a case leave the map empty after clearMap.
        switch (currentInteractionMode) {
            case SEARCH_SINGLE_RESULT: {
                addSingleResultPin();
                break;
            }
            case SEARCH_MULTI_RESULT: {
                addResultPinsFromSearch();
                break;
            }
            case APPOINTMENT_LIST: {
                displayAppointments();
                break;
            }
            case ROUTE_TO_CONTEXT_MODEL:
            case APPOINTMENT_DETAIL:
            case ROUTE_TO_FAVORITE: {
                addRouteObjectOnMap();
                break;
            }
            case ROUTE_TO_LAST_PARKING_POSITION: {
                addLastParkingPositionPin();
                addRouteObjectOnMap();
                break;
            }
            default: {
                L.v("ChangeInteractionModeEvent not handled in MapManger for " + currentInteractionMode);
            }
        }
    }

    /**
     * Only overrides the pending device-position zoom; if that zoom already happened (NONE), the
     * shared pin gets no special zoom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedLoadingEvent event) {

        if (initialZoomModel == InitialZoomModel.CDP) {
            initialZoomModel = InitialZoomModel.SHARED_POI;
        }
    }

    /**
     * Adds a fresh marker unless the existing marker's position is the same object (compared with
     * ==) as the manager's current position, then selects the user-dropped pin in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectUserDroppedEvent event) {

        boolean userDroppedMarkerSelectedAgain = (userDroppedMarker != null) && (userDroppedMarker.getPosition() == mapDataManager.getUserDroppedMarkerPosition());
        if (!userDroppedMarkerSelectedAgain) {
            addUserDoppedMarker();
        }
        setSelectedUserDroppedPin(true);
    }

    /**
     * Same pattern as the user-dropped pin: the marker is recreated unless its position is the
     * same object as the manager's, then it is selected and focused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {

        boolean reloadedGooglePlaceMarkerSelectedAgain = (reloadedGooglePlaceMarker != null)
                && (reloadedGooglePlaceMarker.getPosition() == mapDataManager.getReloadedGooglePlacePosition());
        if (!reloadedGooglePlaceMarkerSelectedAgain) {
            addReloadedGooglePlaceMarker();
        }
        setSelectedReloadedGooglePlace(true);
    }

    /**
     * Receives the events this class posts itself, as well as those posted elsewhere; other
     * special content values are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {

        if (event.getSpecialContent() == Main.SpecialContent.CURRENT_DEVICE_POSITION) {
            zoomToCurrentUserPosition();
        } else if (event.getSpecialContent() == Main.SpecialContent.LAST_PARKING_POSITION) {
            setSelectedLastParkingPositionPin(true);
        }
    }

    /**
     * The old polyline is removed before anything else so a failed update leaves no stale route
     * drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.RouteUpdatedEvent event) {

        if (routeOnMap != null) {
            routeOnMap.remove();
        }

        RouteMapObject routeMapObject = routeManager.getRouteObject();

        if (routeMapObject == null || routeMapObject.getRoute() == null) {
            L.e("route not received in tom tom ");
            return;
        }

        // A route to the parked vehicle zooms to the destination at level 15; any other route fits
        // its boundary with padding.
        if (routeMapObject.getDestination().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            zoomToPosition(routeMapObject.getDestinationLatLng());
        } else {
            zoomToMapBoundary(routeMapObject.getRouteBoundary());
        }


        // Draws the polyline in its selected color, which also zooms again and posts
        // RouteSelectedEvent; it only draws in a route mode.
        setSelectedRoute(true);
    }

    /**
     * Highlights and centres on the newly selected search model; a null selection changes nothing
     * on the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {

        CnGeoModel geoModel = searchManager.getSelectedGeoModel();
        if (geoModel == null) {
            return;
        }
        setCurrentSelectedGeoModel(geoModel);

        focusPosition(geoModel.getLatLng());
    }

    /**
     * Sticky, so a reload posted before this object registers is still delivered; removing it
     * afterwards prevents a second delivery on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MapEvents.ReloadAppointmentsAndZoom event) {
        appointmentManager.updateAppointmentsAsync(activity);
        EventBus.getDefault().removeStickyEvent(event);
    }

    // ****************************************************************************************************
    // Methods for special contents
    // ****************************************************************************************************

    public void updateMapForPanelState(SlidingUpPanelLayout.PanelState state) {
        // Only COLLAPSED and ANCHORED re-centre: the route is preferred over the selected
        // position, and other panel states leave the camera alone.
        switch (state) {
            case COLLAPSED:
            case ANCHORED:
                if (routeManager.getRouteObject() != null) {
                    zoomToRouteObjectOnMap(routeManager.getRouteObject());
                } else if (currentSelectedLocation != null) {
                    focusPosition(currentSelectedLocation);
                }
                break;
        }
    }

    /**
     * Replaces any previous user-dropped marker, uses the selected icon right away and records its
     * position as the current selection.
     */
    private void addUserDoppedMarker() {
        removeUserDroppedPin();

        userDroppedMarker = aMap.addMarker(new MarkerOptions()
                .position(mapDataManager.getUserDroppedMarkerPosition())
                .icon(GeoModel.GeoModelType.USER_DROPPED_PIN.getSelectedCnMarkerIcon()));

        currentSelectedLocation = userDroppedMarker.getPosition();
    }

    /**
     * Replaces any previous reloaded place marker; selection and focusing are left to
     * setSelectedReloadedGooglePlace.
     */
    private void addReloadedGooglePlaceMarker() {
        removeReloadedGooglePlaceMarker();

        reloadedGooglePlaceMarker = aMap.addMarker(new MarkerOptions()
                .position(mapDataManager.getReloadedGooglePlacePosition()).icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon()));
    }

    /**
     * The old pin is removed before the availability check, so an unavailable position or an
     * unloaded map leaves no parking pin at all.
     */
    private void addLastParkingPositionPin() {
        removeLastParkingPositionPin();

        LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle()
                .getLastParkingPosition();
        if (!lastParkingPosition.isAvailable() || !isMapReady) {
            return;
        }
        // The vehicle alias becomes the marker title.
        String carAlias = dataSyncManager.getCurrentVehicle().getMetadata().getAlias(activity);
        lastParkingPositionMarker = aMap.addMarker(new MarkerOptions().position(
                new LatLng(lastParkingPosition.getLatLngOrDefault().latitude, lastParkingPosition.getLatLngOrDefault().longitude))
                .title(carAlias).icon(GeoModel.GeoModelType.LAST_PARKING_POSITION.getCnMarkerIcon()));
    }

    /**
     * Clears the field as well as the marker so later null checks see that no pin exists.
     */
    private void removeLastParkingPositionPin() {
        if (lastParkingPositionMarker != null) {
            lastParkingPositionMarker.remove();
            lastParkingPositionMarker = null;
        }
    }

    private void removeReloadedGooglePlaceMarker() {
        if (reloadedGooglePlaceMarker != null) {
            reloadedGooglePlaceMarker.remove();
            reloadedGooglePlaceMarker = null;
        }
    }

    /**
     * Resets every drawing this class owns except the parking pin, which only loses its selected
     * icon. The selected model's marker is removed separately because it may not be in
     * listOfGeoModels.
     */
    public void clearMap() {
        if (currentSelectedGeoModel != null) {
            currentSelectedGeoModel.getMapMarker().remove();
            currentSelectedGeoModel = null;
        }
        if (currentSelectedLocation != null) {
            currentSelectedLocation = null;
        }
        removeGeoModelMarkers();
        removeUserDroppedPin();
        removeRoute();
        removeReloadedGooglePlaceMarker();
        setSelectedLastParkingPositionPin(false);
    }

    /**
     * Removes each model's marker from the map, then empties the list, so no lookup can match a
     * marker that is gone.
     */
    void removeGeoModelMarkers() {
        for (CnGeoModel geoModel : listOfGeoModels) {
            if (geoModel.getMapMarker() != null) {
                geoModel.getMapMarker().remove();
            }
        }
        listOfGeoModels.clear();
        listOfGeoModels = new ArrayList<>();
    }

    /**
     * Builds a new MapProperties from the current map and activity on every call.
     */
    public MapProperties getMapProperties() {
        MapProperties aMapProperties = new MapProperties();
        aMapProperties.initMapProperties(aMap, activity);
        return aMapProperties;
    }

    /**
     * An endpoint gets a marker when the helper returns false, meaning it is null or of a type
     * other than LAST_PARKING_POSITION and USER_POSITION; addMarkerFor then skips null or
     * coordinate-less endpoints.
     */
    private void addRouteObjectOnMap() {
        RouteMapObject routeObject = routeManager.getRouteObject();

        CnGeoModel startpoint = routeObject.getOrigin();
        if (!isResultValidAndNotCDPorLPP(startpoint)) {
            addMarkerFor(startpoint);
        }
        CnGeoModel destination = routeObject.getDestination();
        if (!isResultValidAndNotCDPorLPP(destination)) {
            addMarkerFor(destination);
        }
    }

    /* package */ void displayAppointments() {
        // Without calendar read access nothing is loaded and the map stays empty. Loading is
        // asynchronous, so markers and zoom arrive in the callback.
        if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
            appointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> geoModelList) {

                    // Each loaded appointment is copied field by field into a
                    // CnAppointmentGeoModel, with its coordinates rebuilt as an AMap LatLng from
                    // latitude and longitude.
                    List<CnAppointmentGeoModel> temps = new ArrayList<>();
                    for (int i = 0; i < geoModelList.size(); i++) {
                        AppointmentGeoModel appointmentGeoModel = geoModelList.get(i);
                        CnAppointmentGeoModel temp = new CnAppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
                        temp.setAddress(appointmentGeoModel.getAddress());
                        temp.setAllDay(appointmentGeoModel.isAllDay());
                        temp.setDistance(appointmentGeoModel.getDistance());
                        temp.setLatLng(new LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));

                        // No marker is copied: a map marker is made only by the map.
                        if (appointmentGeoModel.getParticipants() != null) {
                            temp.setParticipants(appointmentGeoModel.getParticipants());
                        }
                        temp.setRecurring(appointmentGeoModel.isRecurring());
                        temp.setReminderActive(appointmentGeoModel.isReminderActive());
                        temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
                        if (appointmentGeoModel.getStartDate() != null) {
                            temp.setStartDate(appointmentGeoModel.getStartDate());
                        }
                        if (appointmentGeoModel.getEndDate() != null) {
                            temp.setEndDate(appointmentGeoModel.getEndDate());
                        }
                        if (appointmentGeoModel.getUnformattedAddress() != null) {
                            temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
                        }
                        temps.add(temp);
                    }

                    // Markers are added before zooming so zoomToListOfGeoModels sees the new
                    // appointments; appointments without coordinates get no marker and do not
                    // affect the zoom.
                    addAppointments(temps);
                    zoomToListOfGeoModels();
                }
            });
        }
    }

    /**
     * The parameter shadows the field, which is reached through this.listOfGeoModels; a null list
     * adds nothing.
     */
    private void addAppointments(List<CnAppointmentGeoModel> listOfGeoModels) {
        if (listOfGeoModels != null) {
            for (CnAppointmentGeoModel cnAppointment : listOfGeoModels) {
                if (cnAppointment.hasLatLng()) {
                    Marker appointmentMarker = aMap.addMarker(new MarkerOptions().position(cnAppointment.getLatLng())
                            .title(cnAppointment.getName()).icon(GeoModel.GeoModelType.APPOINTMENT.getCnMarkerIcon()));
                    cnAppointment.setMarker(appointmentMarker);

                    this.listOfGeoModels.add(cnAppointment);
                }
            }
        }
    }

    // ****************************************************************************************************
    // Methods for maps interaction
    // ****************************************************************************************************

    private void addSingleResultPin() {
        // With no selected result the map stays empty after the mode change.
        CnGeoModel selectedSingleResult = searchManager.getSelectedGeoModel();
        if (selectedSingleResult == null) {
            return;
        }
        addMarkerFor(selectedSingleResult);

        // Must follow addMarkerFor, since selection changes the icon of the marker just attached
        // to the model.
        setCurrentSelectedGeoModel(selectedSingleResult);

        focusPosition(selectedSingleResult.getLatLng());
    }

    private void addResultPinsFromSearch() {
        // Every place is passed to addMarkerFor, which skips entries without coordinates; the
        // camera then fits the markers that were added.
        List<CnGooglePlaceGeoModel> listOfSearchMapResults = searchManager.getGooglePlaceContextResultList();
        for (CnGooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchMapResults) {
            addMarkerFor(googlePlaceSearchMapModel);
        }
        zoomToListOfGeoModels();

        CnGeoModel selectedSingleResult = searchManager.getSelectedGeoModel();
        // A null selection is ignored by setCurrentSelectedGeoModel, leaving all result markers
        // unselected.
        setCurrentSelectedGeoModel(selectedSingleResult);
    }

    private void removeUserDroppedPin() {
        if (userDroppedMarker != null) {
            userDroppedMarker.remove();
            userDroppedMarker = null;
        }
    }

    /**
     * Outside route mode this does nothing, so deselectCurrentMapPin can call it in any mode. In
     * route mode the polyline is removed and redrawn each time, differing only in color.
     */
    private void setSelectedRoute(boolean selected) {
        if (!currentInteractionMode.isRouteMode()) {
            return;
        }
        removeRoute();
        RouteMapObject routeObject = routeManager.getRouteObject();
        if (routeObject == null || routeObject.getRoute() == null) {
            L.e("no route available for routeobject");
            return;
        }
        Route route = routeObject.getRoute();
        PolylineOptions polylineOptions = new PolylineOptions();

        // The route points are copied into a new list before being handed to the polyline options.
        List<LatLng> latLngs = route.getLatLngList();
        List<LatLng> linelatLngs = new ArrayList<>();
        for (int i = 0; i < latLngs.size(); i++) {
            linelatLngs.add(latLngs.get(i));

        }

        polylineOptions.addAll(linelatLngs);

        // The selected state also zooms to the route and notifies listeners, so a route update or
        // polyline click brings the whole route into view.
        if (selected) {
            polylineOptions.width(10);
            polylineOptions.color(ContextCompat.getColor(activity, R.color.t3));
            zoomToRouteObjectOnMap(routeObject);

            // inform listeners that route is selected without sending a new route object
            EventBus.getDefault().post(new MapEvents.RouteSelectedEvent());

        } else {
            polylineOptions.width(10);
            polylineOptions.color(ContextCompat.getColor(activity, R.color.a_blue_dark_start));
        }

        routeOnMap = aMap.addPolyline(polylineOptions);
    }

    /**
     * Removes the drawn polyline from the map when one exists.
     */
    private void removeRoute() {
        if (routeOnMap != null) {
            routeOnMap.remove();
        }
    }

    /**
     * Models without coordinates are skipped, so listOfGeoModels only holds models that have a
     * marker on the map.
     */
    private void addMarkerFor(CnGeoModel geoMapModel) {
        if (geoMapModel == null || !geoMapModel.hasLatLng()) {
            L.d("Adding marker to invalid context model! " + geoMapModel);
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(geoMapModel.getLatLng())
                .title(geoMapModel.getName())
                .icon(geoMapModel.getType().getCnMarkerIcon());

        Marker currentPlaceMarker = aMap.addMarker(markerOptions);
        // add marker property directly on searchMapResult object to make sure we remove / select the correct marker
        geoMapModel.setMarker(currentPlaceMarker);

        this.listOfGeoModels.add(geoMapModel);
    }

    /**
     * Selecting first resets all other selections, then highlights the pin, moves the camera and
     * records its position; deselecting only swaps the icon back. Without a pin both do nothing.
     */
    private void setSelectedLastParkingPositionPin(boolean selected) {
        if (lastParkingPositionMarker != null) {
            if (selected) {
                deselectCurrentMapPin();
                lastParkingPositionMarker.setIcon(GeoModel.GeoModelType.LAST_PARKING_POSITION
                        .getSelectedCnMarkerIcon());
                zoomToLastParkingPosition();
                currentSelectedLocation = lastParkingPositionMarker.getPosition();
            } else {
                lastParkingPositionMarker.setIcon(GeoModel.GeoModelType.LAST_PARKING_POSITION
                        .getCnMarkerIcon());
            }
        }
    }

    /**
     * The SHARED_POI case zooms to level 15 once and moves initialZoomModel to NONE; every other
     * selection keeps the current zoom and only centres.
     */
    private void setSelectedUserDroppedPin(boolean selected) {
        if (userDroppedMarker != null) {
            if (selected) {
                deselectCurrentMapPin();

                userDroppedMarker.setIcon(GeoModel.GeoModelType.USER_DROPPED_PIN
                        .getSelectedCnMarkerIcon());

                if (initialZoomModel == InitialZoomModel.SHARED_POI) {
                    initialZoomModel = InitialZoomModel.NONE;
                    zoomToPosition(userDroppedMarker.getPosition());
                } else {
                    focusPosition(userDroppedMarker.getPosition());
                }

                currentSelectedLocation = userDroppedMarker.getPosition();

            } else {
                userDroppedMarker.setIcon(GeoModel.GeoModelType.USER_DROPPED_PIN.getCnMarkerIcon());
            }
        }
    }

    /**
     * Selection swaps the icon, centres on the marker and records its position; deselection only
     * restores the normal icon.
     */
    private void setSelectedReloadedGooglePlace(boolean selected) {

        if (reloadedGooglePlaceMarker != null) {
            if (selected) {
                deselectCurrentMapPin();

                reloadedGooglePlaceMarker.setIcon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon());

                focusPosition(reloadedGooglePlaceMarker.getPosition());

                currentSelectedLocation = reloadedGooglePlaceMarker.getPosition();

            } else {
                reloadedGooglePlaceMarker.setIcon(GeoModel.GeoModelType.GOOGLE_PLACE.getCnMarkerIcon());
            }
        }
    }

    /**
     * The model must already carry a marker, since its icon is changed directly; a null model
     * leaves the current selection in place.
     */
    private void setCurrentSelectedGeoModel(CnGeoModel geoModel) {
        if (geoModel == null) {
            return;
        }

        deselectCurrentMapPin();

        currentSelectedGeoModel = geoModel;

        currentSelectedGeoModel.getMapMarker().setIcon(currentSelectedGeoModel.getType()
                .getSelectedCnMarkerIcon());

        currentSelectedLocation = currentSelectedGeoModel.getLatLng();
    }

    /**
     * Resets every kind of selection, so exactly one item can look selected after a following
     * setSelected call. In route mode, setSelectedRoute(false) redraws the route in its unselected
     * color.
     */
    private void deselectCurrentMapPin() {
        if (currentSelectedGeoModel != null) {
            currentSelectedGeoModel
                    .getMapMarker()
                    .setIcon(currentSelectedGeoModel.getType().getCnMarkerIcon());
            currentSelectedGeoModel = null;
        }

        if (currentSelectedLocation != null) {
            currentSelectedLocation = null;
        }
        setSelectedLastParkingPositionPin(false);
        setSelectedRoute(false);
        setSelectedReloadedGooglePlace(false);
        setSelectedUserDroppedPin(false);
    }

    /**
     * In route mode the camera only centres so the route's zoom is kept; elsewhere it zooms to
     * level 15. Without a known device position nothing changes, including the current selection.
     */
    private void zoomToCurrentUserPosition() {
        if (locationManager.hasCurrentLocation()) {
            deselectCurrentMapPin();

            if (currentInteractionMode.isRouteMode()) {
                focusPosition(locationManager.getCurrentDevicePosition());
                currentSelectedLocation = locationManager.getCurrentDevicePosition();

            } else {
                zoomToPosition(locationManager.getCurrentDevicePosition());
                currentSelectedLocation = locationManager.getCurrentDevicePosition();

            }
        } else {
            L.d("zoomToCurrentUserPosition() but user position null");
        }

    }

    /**
     * Same zoom rule as the device position: route mode keeps the zoom, other modes zoom to level
     * 15.
     */
    private void zoomToLastParkingPosition() {
        if (lastParkingPositionMarker != null) {

            if (currentInteractionMode.isRouteMode()) {
                focusPosition(lastParkingPositionMarker.getPosition());

            } else {
                zoomToPosition(lastParkingPositionMarker.getPosition());

            }
        } else {
            L.e("zoomToLastParkingPosition failed. Last Parking Position not available");
        }
    }

    /**
     * Example: no models means no camera move, one model is centred at the current zoom because a
     * single point has no area to fit, and three models are fitted into one bounds with 100 px
     * padding.
     */
    void zoomToListOfGeoModels() {
        if (listOfGeoModels.size() == 0) {
            L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
        } else if (listOfGeoModels.size() == 1) {
            focusPosition(listOfGeoModels.get(0).getLatLng());
        } else {
            LatLngBounds.Builder boundsOfContextModels = new LatLngBounds.Builder();
            for (CnGeoModel gm : listOfGeoModels) {
                boundsOfContextModels.include(gm.getLatLng());
            }
            zoomToMapBoundary(boundsOfContextModels.build());
        }
    }

    /**
     * Animates to the position at level 15.
     */
    private void zoomToPosition(LatLng position) {
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(position, ZOOM_LEVEL);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * The padding is applied on every side of the bounds.
     */
    private void zoomToMapBoundary(LatLngBounds latLngBounds) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, ZOOM_PADDING);

        aMap.animateCamera(cameraUpdate);
    }

    /**
     * A route valid for calculation fits its boundary; otherwise the camera centres on the
     * destination if one exists, and without a destination nothing moves.
     */
    private void zoomToRouteObjectOnMap(RouteMapObject routeObject) {
        if (routeObject.isValidForRouteCalculation()) {
            // zoom to boundary including origin and destination
            zoomToMapBoundary(routeObject.getRouteBoundary());
        } else if (routeObject.getDestination() != null) {
            focusPosition(routeObject.getDestinationLatLng());
        }
    }

    /**
     * Animates the centre only, so the user's zoom level is kept; null positions are rejected
     * before reaching AMap.
     */
    private void focusPosition(LatLng searchMapResultPosition) {
        if (searchMapResultPosition == null) {
            L.e("Map cannot focus position which is null");
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLng(searchMapResultPosition);
        aMap.animateCamera(cameraUpdate);
    }

    public void setMapBottomPaddingTo(int bottomPadding) {
        if (aMap != null) {
            activity.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
        }
    }

    /**
     * True only for a non-null model whose type is LAST_PARKING_POSITION or USER_POSITION.
     */
    private boolean isResultValidAndNotCDPorLPP(CnGeoModel searchResult) {
        return searchResult != null && (searchResult.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION || searchResult.getType() == GeoModel.GeoModelType.USER_POSITION);
    }


    /**
     * Linear search by marker equality; returns null for a marker this class did not register,
     * such as one removed by clearMap.
     */
    private CnGeoModel getSearchMapModelForMarker(Marker marker) {
        for (CnGeoModel cnGeoModel : listOfGeoModels) {
            if (cnGeoModel.getMapMarker() != null && marker.equals(cnGeoModel.getMapMarker())) {
                return cnGeoModel;
            }
        }
        L.e("No map marker found for current SearchMapResult");
        return null;
    }

    /**
     * Runs on every camera step: the reset button turns against the bearing (a bearing of 30
     * degrees rotates it by -30), and the scale label follows the integer zoom. btnMapReset and
     * tv_scale must be set before any camera movement.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        btnMapReset.setRotation(-position.bearing);

        EventBus.getDefault().post(new MapEvents.UpdateCenterOfGoogleMapsEvent(position.target));

        tv_scale.setText(getScaleText((int) aMap.getCameraPosition().zoom));

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // When the app-wide flag is set, it is cleared and this one camera stop is ignored, so
        // neither the zoom event nor the stored zoom level are updated for it.
        if (ModApp.getInstance().is_MyLocation) {
            ModApp.getInstance().is_MyLocation = false;
            return;
        }
        // The zoom is truncated to an int and compared with the app-wide stored value. Example:
        // stored 12 and new zoom 13.6 gives 13, so ZoomChangeSearchEvent(12, 13) is posted; a
        // stored value of 0 or less only records the new level.
        int old_mapZoom = ModApp_.mapZoom;
        int new_mapZoom = (int) aMap.getCameraPosition().zoom;
        if (old_mapZoom > 0) {
            if (old_mapZoom != new_mapZoom) {
                // Fire a notification if a zoom level was set before and it changed
                EventBus.getDefault().post(new MapEvents.ZoomChangeSearchEvent(old_mapZoom, new_mapZoom));
            }
        }
        ModApp_.mapZoom = new_mapZoom;

        EventBus.getDefault().post(new MapEvents.UpdateCenterOfGoogleMapsEvent(position.target));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only in the initial and search modes does a tap on empty map clear the selection and the
        // special content; route, appointment and other modes ignore such taps.
        switch (currentInteractionMode) {
            case SEARCH_SINGLE_RESULT:
            case SEARCH_MULTI_RESULT:
            case INITIAL:
            case SEARCH_LOADING:
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
                // The user clicked on a place, that is not one of the available search results on the map
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.EMPTY));
                deselectCurrentMapPin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        // Set first so the methods called below, such as addLastParkingPositionPin and
        // checkForLocationService, pass their readiness checks.
        isMapReady = true;

        // The compass is enabled here and disabled again at the end of this block, so the last
        // call decides.
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);//地图旋转手势
        aMap.getUiSettings().setTiltGesturesEnabled(true);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);//室内地图
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        aMap.getUiSettings().setCompassEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        myLocationStyle.myLocationType(5);

        myLocationStyle.showMyLocation(true);

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);

        // Click, marker, camera, POI and polyline listeners are registered only now, so no user
        // interaction reaches this class before the map has loaded.
        setInitialPosition();
        updateGoogleMapType();
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnPOIClickListener(this);
        aMap.setOnPolylineClickListener(this);

        addLastParkingPositionPin();

        // Completes a location check that startMapLocationServices may have made before the map
        // was ready.
        checkForLocationService();

        // Sets the scale label once for the starting zoom, before any camera change event arrives.
        tv_scale.setText(getScaleText((int) aMap.getCameraPosition().zoom));
    }

    /**
     * Maps an integer zoom from 3 to 19 to a fixed scale label, for example 15 to "200m" and 13 to
     * "1km"; levels outside that range get no label text.
     */
    private String getScaleText(int math) {
        String text = "";
        switch (math) {
            case 19:
                text = "10m";
                break;
            case 18:
                text = "25m";
                break;
            case 17:
                text = "50m";
                break;
            case 16:
                text = "100m";
                break;
            case 15:
                text = "200m";
                break;
            case 14:
                text = "500m";
                break;
            case 13:
                text = "1km";
                break;
            case 12:
                text = "2km";
                break;
            case 11:
                text = "5km";
                break;
            case 10:
                text = "10km";
                break;
            case 9:
                text = "20km";
                break;
            case 8:
                text = "30km";
                break;
            case 7:
                text = "50km";
                break;
            case 6:
                text = "100km";
                break;
            case 5:
                text = "200km";
                break;
            case 4:
                text = "500km";
                break;
            case 3:
                text = "1000km";
                break;
        }
        return text;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Dedicated pins are tested first and handed to their own selection paths; only other
        // markers are looked up in listOfGeoModels.
        if (userDroppedMarker != null && userDroppedMarker.equals(marker)) {
            mapDataManager.selectUserDroppedPin();
            return true;
        }

        if (reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.equals(marker)) {
            mapDataManager.selectReloadedGooglePlace();
            return true;
        }

        if (lastParkingPositionMarker != null && marker.equals(lastParkingPositionMarker)) {
            onLastParkingPositionPinMarkerClicked();
            return true;
        }

        CnGeoModel geoModel = getSearchMapModelForMarker(marker);
        if (geoModel == null) {
            return true; // consume the event
        }
        // An appointment marker in route mode is only selected and centred, with a detail event
        // posted; in other modes it starts a new route to the appointment in APPOINTMENT_DETAIL
        // mode.
        boolean isAppointmentMarker = geoModel.getType() == GeoModel.GeoModelType.APPOINTMENT;
        if (isAppointmentMarker) {

            if (currentInteractionMode.isRouteMode()) {
                setCurrentSelectedGeoModel(geoModel);

                focusPosition(geoModel.getLatLng());

                EventBus.getDefault().post(new MapData.SelectAppointmentDetailEvent());
            } else {
                routeManager.createNewRouteTo(geoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
            }

        } else {
            // Non-appointment models are selected through the search manager rather than directly
            // on the map.
            searchManager.setSelectedGeoModel(geoModel);
        }
        // Every marker click is consumed, including unknown markers, so AMap's default marker
        // handling never runs.
        return true; // consume the marker event
    }

    @Override
    public void onPOIClick(Poi poi) {
        // POI taps are ignored in route and time manager modes, like long presses.
        if (currentInteractionMode.isRouteMode() || currentInteractionMode.isTimeManagerMode()) {
            return;
        }
        // The AMap POI is rebuilt as a PointOfInterest with its coordinates, id and name before
        // being passed to the map data manager.
        PointOfInterest pointOfInterest = new PointOfInterest(new com.google.android.m4b.maps.model.LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude), poi.getPoiId(), poi.getName());
        mapDataManager.loadGooglePlaceOnPOIClick(pointOfInterest);

    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Clearing other selections first means the route ends up as the only selected item; in
        // route mode it is redrawn, zoomed to and announced.
        deselectCurrentMapPin();
        setSelectedRoute(true);
    }

    public ImageButton getBtnMapReset() {
        return btnMapReset;
    }

    public void setBtnMapReset(ImageButton btnMapReset) {
        this.btnMapReset = btnMapReset;
    }

    /**
     * Rotated in onCameraChange; must be set before the camera first moves.
     */
    private ImageButton btnMapReset;

    public TextView getTv_scale() {
        return tv_scale;
    }

    public void setTv_scale(TextView tv_scale) {
        this.tv_scale = tv_scale;
    }

    /**
     * Written in onMapLoaded and onCameraChange; must be set before the map loads.
     */
    private TextView tv_scale;


    /**
     * Stores the button, turns the camera back to a bearing of 0 without animation, then asks AMap
     * to reload the map.
     */
    public void startMapReset(ImageButton btnMapReset) {
        this.btnMapReset = btnMapReset;
        aMap.moveCamera(CameraUpdateFactory.changeBearing(0.0f));
        aMap.reloadMap();
    }

    float fromDegrees = 0.0f;
    float toDegrees = 0.0f;

    /**
     * States of the one-time automatic zoom: CDP waits for the device position, SHARED_POI waits
     * for the shared user-dropped pin, and NONE means the automatic zoom is used up.
     */
    enum InitialZoomModel {
        NONE,
        SHARED_POI,
        CDP;

    }
}
