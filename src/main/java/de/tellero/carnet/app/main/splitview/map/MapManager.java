/*
 * Drives the Google map in the split view. Once the map is ready, it configures it and draws
 * markers for search results, appointments, route endpoints, a user-dropped pin, a reloaded place
 * and the vehicle's last parking position, plus the route polyline, and it moves the camera to
 * whatever is selected. Input comes from map callbacks, which mostly hand work to the data, search
 * and route managers, and from main-thread EventBus events, which this class answers by redrawing
 * and selecting markers. The interaction mode from the last ChangeInteractionModeEvent decides
 * which markers exist and which clicks are handled. Each marker select method first deselects
 * everything, so a new selection resets the previous icon and the remembered location. Most map
 * work needs onMapReady to have run, and onResume and onPause must be paired to add and remove the
 * calendar listener.
 */
package de.tellero.carnet.app.main.splitview.map;

import static de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT;
import static de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION;
import static de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_DROPPED_PIN;
import static de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_POSITION;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.MapData;
import de.tellero.carnet.app.main.events.MapEvents;
import de.tellero.carnet.app.main.events.RouteEvents;
import de.tellero.carnet.app.main.events.Search;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.route.RouteMapObject;
import de.tellero.carnet.app.main.search.SearchManager;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.splitview.map.model.Route;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapManager implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnPoiClickListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnPolylineClickListener, CalendarAppointmentsChangedListener {

    /**
     * Zoom applied by zoomToPosition for a close look at one point; focusPosition keeps the
     * current zoom instead.
     */
    private static final int ZOOM_LEVEL = 15;
    /**
     * Wide zoom used only for the first camera placement in setInitialPosition.
     */
    private static final float INITIAL_ZOOM_LEVEL = 3.5f;
    /**
     * Pixel padding passed to newLatLngBounds, so markers lying on the edge of the bounds stay
     * inside the visible area.
     */
    private static final int ZOOM_PADDING = 100;
    /**
     * Start target for EU variants; the Japan position is used for every other variant, see
     * setInitialPosition.
     */
    private static final LatLng INITIAL_POSITION_WOLFSBURG = new LatLng(52.42452, 10.7815);
    private static final LatLng INITIAL_POSITION_JAPAN = new LatLng(35.6693091, 139.6713412);

    /**
     * Tracks one pending automatic zoom. It starts at CDP, which checkForLocationService consumes
     * by posting a device-position event. A share deeplink switches it to SHARED_POI while it is
     * still CDP, so the first selected user-dropped pin is zoomed instead. NONE means the initial
     * zoom is done.
     */
    enum InitialZoomModel {
        NONE, SHARED_POI, CDP;
    }

    /**
     * These collaborators are package-visible and never assigned in this class; they must be set
     * before onMapReady or onResume run, since both dereference them.
     */
    Activity activity;

    MapDataManager mapDataManager;

    DataSyncManager dataSyncManager;

    LocationManager locationManager;

    SearchManager searchManager;

    CalendarAppointmentManager appointmentManager;

    RouteManager routeManager;

    AppPreferences_ preferences;

    /**
     * Null until onMapReady; isMapReady mirrors this and guards the methods that may run earlier.
     */
    private GoogleMap googleMap;
    private InitialZoomModel initialZoomModel = InitialZoomModel.CDP;
    /**
     * The three standalone markers below are kept out of listOfGeoModels and are matched by
     * equality in onMarkerClick.
     */
    private Marker lastParkingPositionMarker;
    private Marker reloadedGooglePlaceMarker;
    private Marker userDroppedMarker;
    private Polyline routeOnMap;
    private GeoModel currentSelectedGeoModel;
    /**
     * Position the camera returns to in updateMapForPanelState when there is no route. It is
     * cleared on deselect and set again by each select method after its deselect call.
     */
    private LatLng currentSelectedLocation;
    private boolean isMapReady = false;
    /**
     * Set only by startMapLocationServices; together with isMapReady it gates turning on the
     * my-location layer.
     */
    private boolean isLocationServiceEnabled = false;
    /**
     * Models for search results, route endpoints and appointments, each holding its marker. It
     * maps a clicked marker back to its model and supplies the points for zoomToListOfGeoModels.
     */
    private List<GeoModel> listOfGeoModels = new ArrayList<>();
    /**
     * Decides which clicks are ignored and whether the camera only centres (route modes) or also
     * zooms.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        isMapReady = true;

        // Compass and rotation are on, tilt is off, and the built-in my-location button and map
        // toolbar are hidden.
        UiSettings mapUiSettings = map.getUiSettings();

        mapUiSettings.setCompassEnabled(true);
        mapUiSettings.setMapToolbarEnabled(false);
        mapUiSettings.setMyLocationButtonEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(true);
        mapUiSettings.setTiltGesturesEnabled(false);
        mapUiSettings.setZoomGesturesEnabled(true);
        mapUiSettings.setIndoorLevelPickerEnabled(false);

        // The camera is placed before the camera listener is attached, so this first move posts no
        // center update.
        setInitialPosition();
        updateGoogleMapType();

        googleMap.setOnMapLongClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnPoiClickListener(this);
        googleMap.setOnPolylineClickListener(this);

        // The bottom padding equals the collapsed drag panel height, so the map's centre and
        // controls sit above the panel.
        final int marginBottomInPx = (int) activity.getResources().getDimension(R.dimen.split_view_drag_panel_collapsed_height);
        setMapBottomPaddingTo(marginBottomInPx);

        // The pin and the location check are repeated here because earlier calls return early
        // while the map is not ready.
        addLastParkingPositionPin();
        checkForLocationService();
    }

    public void onResume() {
        // Redraws the pin in case the parking position changed while paused, and re-adds the
        // listener that onPause removes.
        updateLastParkingPosition();
        appointmentManager.addCalendarAppointmentListeners(this);
    }

    public void updateLastParkingPosition() {
        // Calls before the map is ready are skipped; onMapReady draws the pin itself.
        if (isMapReady) {
            // refresh Last Parking Position pin, in case LPP has changed
            addLastParkingPositionPin();
        }
    }

    public void onPause() {
        appointmentManager.removeCalendarAppointmentListener(this);
    }

    @Override
    public void onCalendarAppointmentsChanged() {
        // update map with new appointments and remove the deleted one
        if (Main.InteractionMode.APPOINTMENT_LIST == currentInteractionMode && isMapReady) {
            // Removing every GeoModel marker before redisplaying drops the markers of deleted
            // appointments instead of stacking new ones on old ones.
            removeGeoModelMarkers();
            displayAppointments();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // send new camera position
        EventBus.getDefault().post(new MapEvents.UpdateCenterOfGoogleMapsEvent(cameraPosition.target));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
       // Standalone markers are checked first. Every branch returns true, which consumes the
       // click, so the map never runs its default marker behaviour.
       if (userDroppedMarker != null && userDroppedMarker.equals(marker)) {
            // user dropped pin
            mapDataManager.selectUserDroppedPin();
            return true;
        } else if (reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.equals(marker)) {
            // reloaded google place
            mapDataManager.selectReloadedGooglePlace();
            return true;
        } else if (lastParkingPositionMarker != null && marker.equals(lastParkingPositionMarker)) {
            // last parking position
            onLastParkingPositionPinMarkerClicked();
            return true;
        }
        // An unknown marker is logged inside the lookup and the click is consumed without further
        // action.
        GeoModel currentGeoModel = getSearchMapModelForMarker(marker);
        if (currentGeoModel == null) {
            return true;
        }
        boolean isAppointment = currentGeoModel.getType() == APPOINTMENT;

        if (isAppointment) {
            // appointment marker clicked
            if (currentInteractionMode.isRouteMode()) {
                // update current model and update route for detail view
                setCurrentSelectedGeoModel(currentGeoModel);
                focusPosition(currentGeoModel.getLatLng());
                EventBus.getDefault().post(new MapData.SelectAppointmentDetailEvent());
            } else {
                // switch to detailView
                routeManager.createNewRouteTo(currentGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
            }
        } else {
            // search marker clicked
            searchManager.setSelectedGeoModel(currentGeoModel);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the search modes and INITIAL react to a tap on empty map, by clearing the special
        // content and the selection; in all other modes the tap is ignored.
        switch (currentInteractionMode) {
            case SEARCH_LOADING:
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
            case SEARCH_SINGLE_RESULT:
            case SEARCH_MULTI_RESULT:
            case INITIAL:
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.EMPTY));
                deselectCurrentMapPin();
                break;
        }
    }

    @Override
    public void onMapLongClick(LatLng position) {
        // do not handle map click in route or time manager mode
        if (currentInteractionMode.isRouteMode() || currentInteractionMode.isTimeManagerMode()) {
            return;
        }
        // The data manager owns the pin position; the marker appears when
        // onEvent(MapData.SelectUserDroppedEvent) is handled.
        mapDataManager.addUserDroppedPin(position);
    }

    @Override
    public void onPoiClick(PointOfInterest poi) {
        // do not handle map click in route or time manager mode
        if (currentInteractionMode.isRouteMode() || currentInteractionMode.isTimeManagerMode()) {
            return;
        }
        // The place is loaded by the data manager; its marker is drawn in
        // onEvent(MapData.SelectReloadedGooglePlaceEvent).
        mapDataManager.loadGooglePlaceOnPOIClick(poi);
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Deselecting first redraws the route in the unselected colour, then
        // setSelectedRoute(true) redraws it highlighted and zooms to it. Outside route modes both
        // route calls return without drawing.
        deselectCurrentMapPin();
        setSelectedRoute(true);
    }

    // first position after MapView is loaded
    public void setInitialPosition() {
        // Does nothing before the map is ready, because googleMap is still null.
        if (isMapReady) {
            CameraUpdate center;
            if (Variant.isEu()) {
                center = CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_WOLFSBURG, INITIAL_ZOOM_LEVEL);
            } else {
                center = CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_JAPAN, INITIAL_ZOOM_LEVEL);
            }
            googleMap.moveCamera(center);
        }
    }

    private void onLastParkingPositionPinMarkerClicked() {
        // The posted event also reaches this class's SpecialContentEvent subscriber, which selects
        // the same pin once more.
        setSelectedLastParkingPositionPin(true);
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }

    private void updateGoogleMapType() {
        // The stored integer is compared with resource integers. Any value matching neither hybrid
        // nor satellite falls through to the normal map.
        int mapTypePreference = preferences.mapPresentation().get();
        if (mapTypePreference == activity.getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (mapTypePreference == activity.getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public void startMapLocationServices(GoogleApiClient apiClient) {
        locationManager.start(apiClient);
        // The flag is set before the check, so if the map is not ready yet, the later onMapReady
        // call can still complete the location setup.
        isLocationServiceEnabled = true;
        checkForLocationService();
    }

    private void checkForLocationService() {
        // Example: if services start before the map is ready, this logs and returns, and
        // onMapReady later repeats the check with both flags set.
        if (!isMapReady) {
            L.w("checkForLocationService but Map not ready yet!");
            return;
        }
        if (isLocationServiceEnabled) {
            // Continues if at least one of fine or coarse location is granted. With neither, the
            // my-location layer stays off and the CDP zoom stays pending for a later call.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            googleMap.setMyLocationEnabled(true);

            // Happens once. The first successful check moves CDP to NONE and posts the
            // device-position event, which onEvent(Main.SpecialContentEvent) answers by zooming to
            // the device. If a share deeplink has already switched the state to SHARED_POI,
            // nothing is posted.
            if (initialZoomModel == InitialZoomModel.CDP) {
                initialZoomModel = InitialZoomModel.NONE;
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }
        }
    }

    public void stopMapLocationServices(GoogleApiClient apiClient) {
        // Location updates stop even before the map is ready; only switching off the layer needs
        // the map and a granted permission.
        locationManager.stop(apiClient);
        if (!isMapReady) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.MapPresentation eventData) {
        updateGoogleMapType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DataChangedEvent dataEvent) {
        // The pin is redrawn when parking data changes and also when vehicle metadata changes,
        // since the pin title is the vehicle alias.
        if (dataEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || dataEvent.isMetaDataChanged()) {
            addLastParkingPositionPin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Main.ChangeInteractionModeEvent eventData) {
        // The map is cleared while the old mode is still current, then the new mode decides what
        // to draw. Modes without a case leave only the parking pin and are logged.
        clearMap();
        currentInteractionMode = eventData.getNewContext();

        switch (currentInteractionMode) {
            case SEARCH_SINGLE_RESULT:
                addSingleResultPin();
                break;
            case SEARCH_MULTI_RESULT:
                addResultPinsFromSearch();
                break;
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
            case APPOINTMENT_DETAIL:
                addRouteObjectOnMap();
                break;
            case ROUTE_TO_LAST_PARKING_POSITION:
                // The pin is re-added here because addRouteObjectOnMap gives no marker to a
                // last-parking-position endpoint.
                addLastParkingPositionPin();
                addRouteObjectOnMap();
                break;
            case APPOINTMENT_LIST:
                displayAppointments();
                break;
            default:
                L.v("ChangeInteractionModeEvent not handled in MapManger for " + currentInteractionMode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DeeplinkEvents.ShareUserDroppedLoadingEvent eventData) {
        // Only replaces a pending CDP zoom. If that zoom has already happened (NONE), the shared
        // pin is later only centred.
        if (initialZoomModel == InitialZoomModel.CDP) {
            initialZoomModel = InitialZoomModel.SHARED_POI;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectUserDroppedEvent event) {
        // add new marker only if the user dropped a new one, otherwise use the old one
        boolean wasMarkerSelectedAgain = userDroppedMarker != null
                && userDroppedMarker.getPosition().equals(mapDataManager.getUserDroppedMarkerPosition());
        // Example: if the data manager still reports the position of the existing marker, that
        // marker is reused and only reselected. A new position removes the old marker and adds one
        // at the new spot.
        if (!wasMarkerSelectedAgain) {
            addUserDoppedMarker();
        }
        setSelectedUserDroppedPin(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectReloadedGooglePlaceEvent event) {
        // add new marker only if a new place was loaded, otherwise use the old one
        boolean wasMarkerSelectedAgain = reloadedGooglePlaceMarker != null
                && reloadedGooglePlaceMarker.getPosition().equals(mapDataManager.getReloadedGooglePlacePosition());
        // Same reuse rule as for the dropped pin, compared against the reloaded place position.
        if (!wasMarkerSelectedAgain) {
            addReloadedGooglePlaceMarker();
        }
        setSelectedReloadedGooglePlace(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Main.SpecialContentEvent eventData) {
        // Device position zooms or centres the camera on the device, last parking position selects
        // its pin, and other content types are ignored here.
        if (eventData.getSpecialContent() == Main.SpecialContent.CURRENT_DEVICE_POSITION) {
            zoomToCurrentUserPosition();
        } else if (eventData.getSpecialContent() == Main.SpecialContent.LAST_PARKING_POSITION) {
            setSelectedLastParkingPositionPin(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.RouteUpdatedEvent eventData) {
        // The old polyline is removed before the check, so a missing route leaves no stale line on
        // the map.
        if (routeOnMap != null) {
            routeOnMap.remove();
        }

        RouteMapObject routeObject = routeManager.getRouteObject();
        if (routeObject == null || routeObject.getRoute() == null) {
            L.e("route not received in tom tom ");
            return;
        }
        // zoom to parking pin when LPP selected as destination
        if (routeObject.getDestination().getType() == LAST_PARKING_POSITION) {
            zoomToPosition(routeObject.getDestinationLatLng());
        } else {
            // zoom to route on map
            zoomToMapBoundary(routeObject.getRouteBoundary());
        }
        // Draws the new polyline highlighted; in non-route modes setSelectedRoute returns without
        // drawing.
        setSelectedRoute(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
        GeoModel newSelectedModel = searchManager.getSelectedGeoModel();
        // A null selection is ignored and the current marker state stays as it is.
        if (newSelectedModel == null) { return; }
        setCurrentSelectedGeoModel(newSelectedModel);
        focusPosition(newSelectedModel.getLatLng());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.ReloadAppointmentsAndZoom eventData) {
        // Sticky, so an event posted before this subscriber registered is still delivered.
        // Removing it afterwards keeps it from triggering another reload on a later registration.
        appointmentManager.updateAppointmentsAsync(activity);
        EventBus.getDefault().removeStickyEvent(eventData);
    }

    public void updateMapForPanelState(SlidingUpPanelLayout.PanelState newPanelState) {
        // Only the collapsed and anchored states refocus: a route takes priority, otherwise the
        // last selected location is used. Other panel states leave the camera alone.
        switch (newPanelState) {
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

    private void addUserDoppedMarker() {
        // The old marker is removed first so only one dropped pin exists; the new one is drawn
        // directly with the selected icon.
        removeUserDroppedPin();
        userDroppedMarker = googleMap.addMarker(new MarkerOptions()
                .position(mapDataManager.getUserDroppedMarkerPosition())
                .icon(GeoModelType.USER_DROPPED_PIN.getSelectedMarkerIcon()));
        // Remembered so a later panel state change can refocus on this pin.
        currentSelectedLocation = userDroppedMarker.getPosition();
    }

    private void addReloadedGooglePlaceMarker() {
        removeReloadedGooglePlaceMarker();
        reloadedGooglePlaceMarker = googleMap.addMarker(new MarkerOptions()
                .position(mapDataManager.getReloadedGooglePlacePosition())
                .icon(GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon()));
    }

    private void addLastParkingPositionPin() {
        // Always removes first, so calls from resume, data events and mode changes never stack
        // duplicate pins. If the position is unavailable or the map is not ready, the result is no
        // pin at all.
        removeLastParkingPositionPin();
        LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
        if (lastParkingPosition.isAvailable() && isMapReady) {
            String title = dataSyncManager.getCurrentVehicle().getMetadata().getAlias(activity);
            lastParkingPositionMarker = googleMap.addMarker(new MarkerOptions()
                    .position(lastParkingPosition.getLatLngOrDefault())
                    .title(title)
                    .icon(GeoModelType.LAST_PARKING_POSITION.getMarkerIcon()));
        }
    }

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

    public void clearMap() {
        // Together with the calls below, this removes everything drawn for the previous mode
        // except the parking pin, which is only reset to its normal icon.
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

    void removeGeoModelMarkers() {
        // Each marker is removed from the map individually, and models without a marker are
        // skipped. The list is emptied afterwards so stale models can no longer be matched in
        // onMarkerClick or used for zoom bounds.
        for (GeoModel geoModel : listOfGeoModels) {
            if (geoModel.getMapMarker() != null) {
                geoModel.getMapMarker().remove();
            }
        }
        listOfGeoModels.clear();
        listOfGeoModels = new ArrayList<>();
    }

    public MapProperties getMapProperties() {
        // Builds a new object on each call from the current map and activity.
        return new MapProperties(googleMap, activity);
    }

    private void addRouteObjectOnMap() {
        // Origin and destination each get a marker unless their type is last parking position or
        // user position. A null endpoint also gets none, because addMarkerFor rejects it.
        RouteMapObject routeObject = routeManager.getRouteObject();
        GeoModel startpoint = routeObject.getOrigin();
        if (!isResultValidAndNotCDPorLPP(startpoint)) {
            addMarkerFor(startpoint);
        }
        GeoModel endpoint = routeObject.getDestination();
        if (!isResultValidAndNotCDPorLPP(endpoint)) {
            addMarkerFor(endpoint);
        }
    }

    void displayAppointments() {
        // Without read-calendar access, nothing is loaded or drawn.
        if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {

            appointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> listOfAppointments) {
                    addAppointments(listOfAppointments);
                    // Runs when loading finishes, so the zoom covers exactly the appointments just
                    // added, plus any other models still in the list.
                    zoomToListOfGeoModels();
                }
            });
        }
    }

    private void addAppointments(List<AppointmentGeoModel> listOfAppointments) {
        if (listOfAppointments != null) {
            for (AppointmentGeoModel appointment : listOfAppointments) {
                // Appointments without coordinates are skipped and stay out of listOfGeoModels, so
                // the zoom bounds cover only drawn markers.
                if (appointment.hasLatLng()) {
                    Marker appointmentMarker = googleMap.addMarker(new MarkerOptions()
                            .position(appointment.getLatLng())
                            .title(appointment.getName())
                            .icon(APPOINTMENT.getMarkerIcon()));
                    appointment.setMarker(appointmentMarker);
                    listOfGeoModels.add(appointment);
                }
            }
        }
    }

    private void addSingleResultPin() {
        GeoModel searchResult = searchManager.getSelectedGeoModel();
        // With no selection, nothing is drawn; otherwise the marker is drawn, highlighted and
        // centred without changing the zoom.
        if (searchResult == null) { return; }
        addMarkerFor(searchResult);
        setCurrentSelectedGeoModel(searchResult);
        focusPosition(searchResult.getLatLng());
    }

    private void addResultPinsFromSearch() {
        List<GooglePlaceGeoModel> results = searchManager.getGooglePlaceContextResultList();
        // Each result is drawn unselected, the camera fits all of them, then the search manager's
        // current selection is highlighted; setCurrentSelectedGeoModel ignores null.
        for (GooglePlaceGeoModel result : results) {
            addMarkerFor(result);
        }
        zoomToListOfGeoModels();
        GeoModel selectedResult = searchManager.getSelectedGeoModel();
        setCurrentSelectedGeoModel(selectedResult);
    }

    private void removeUserDroppedPin() {
        if (userDroppedMarker != null) {
            userDroppedMarker.remove();
            userDroppedMarker = null;
        }
    }

    private void setSelectedRoute(boolean isSelected) {
        // Outside route modes, the existing line is neither removed nor redrawn.
        if (!currentInteractionMode.isRouteMode()) {
            return;
        }
        removeRoute();
        RouteMapObject routeObject = routeManager.getRouteObject();
        // route not available
        if (routeObject == null || routeObject.getRoute() == null) {
            L.e("no route available for routeobject");
            return;
        }

        Route route = routeObject.getRoute();

        PolylineOptions routeInMap = new PolylineOptions();
        // The polyline is rebuilt from the route's full point list each time it is drawn.
        routeInMap.addAll(route.getLatLngList());

        // Both states use width 10 and differ only in colour. Only the selected state zooms to the
        // route and posts RouteSelectedEvent.
        if (isSelected) {
            routeInMap.width(10);
            routeInMap.color(ContextCompat.getColor(activity, R.color.t3));
            zoomToRouteObjectOnMap(routeObject);
            EventBus.getDefault().post(new MapEvents.RouteSelectedEvent());
        } else {
            routeInMap.width(10);
            routeInMap.color(ContextCompat.getColor(activity, R.color.a_blue_dark_start));
        }
        routeOnMap = googleMap.addPolyline(routeInMap);
        // Clickable so that taps on the line reach onPolylineClick.
        routeOnMap.setClickable(true);
    }

    private void removeRoute() {
        if (routeOnMap != null) {
            routeOnMap.remove();
        }
    }

    private void addMarkerFor(GeoModel geoModel) {
        // Null models or models without coordinates are logged and get no marker, so they never
        // enter listOfGeoModels.
        if (geoModel == null || !geoModel.hasLatLng()) {
            L.d("Adding marker to invalid context model! " + geoModel);
            return;
        }

        MarkerOptions searchResultOnMap = new MarkerOptions()
                .position(geoModel.getLatLng())
                .title(geoModel.getName())
                .icon(geoModel.getType().getMarkerIcon());

        Marker currentPlaceMarker = googleMap.addMarker(searchResultOnMap);
        // The marker is stored on the model so the select and deselect methods can later change
        // its icon.
        geoModel.setMarker(currentPlaceMarker);

        listOfGeoModels.add(geoModel);
    }

    private void setSelectedLastParkingPositionPin(boolean selectMarker) {
        if (lastParkingPositionMarker != null) {
            if (selectMarker) {
                // Deselect runs first because it clears currentSelectedLocation and resets this
                // pin's icon; both are set again right after.
                deselectCurrentMapPin();
                lastParkingPositionMarker.setIcon(LAST_PARKING_POSITION.getSelectedMarkerIcon());
                // Inside, route modes only centre on the pin, while other modes zoom to
                // ZOOM_LEVEL.
                zoomToLastParkingPosition();
                currentSelectedLocation = lastParkingPositionMarker.getPosition();
            } else {
                lastParkingPositionMarker.setIcon(LAST_PARKING_POSITION.getMarkerIcon());
            }
        }
    }

    private void setSelectedUserDroppedPin(boolean selectMarker) {
        if (userDroppedMarker != null) {
            if (selectMarker) {
                deselectCurrentMapPin();
                userDroppedMarker.setIcon(USER_DROPPED_PIN.getSelectedMarkerIcon());
                // The first selection after a share deeplink zooms to ZOOM_LEVEL and clears
                // SHARED_POI; later selections only centre.
                if (initialZoomModel == InitialZoomModel.SHARED_POI) {
                    initialZoomModel = InitialZoomModel.NONE;
                    zoomToPosition(userDroppedMarker.getPosition());
                } else {
                    focusPosition(userDroppedMarker.getPosition());
                }
                currentSelectedLocation = userDroppedMarker.getPosition();
            } else {
                userDroppedMarker.setIcon(GeoModelType.USER_DROPPED_PIN.getMarkerIcon());
            }
        }
    }

    private void setSelectedReloadedGooglePlace(boolean selectMarker) {
        if (reloadedGooglePlaceMarker != null) {
            if (selectMarker) {
                deselectCurrentMapPin();
                reloadedGooglePlaceMarker.setIcon(GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon());
                focusPosition(reloadedGooglePlaceMarker.getPosition());
                currentSelectedLocation = reloadedGooglePlaceMarker.getPosition();
            } else {
                reloadedGooglePlaceMarker.setIcon(GeoModelType.GOOGLE_PLACE.getMarkerIcon());
            }
        }
    }

    private void setCurrentSelectedGeoModel(GeoModel newSelectedGeoModel) {
        // Null is ignored. The model must already carry a marker from addMarkerFor or
        // addAppointments, since its icon is changed directly.
        if (newSelectedGeoModel == null) { return; }

        deselectCurrentMapPin();
        currentSelectedGeoModel = newSelectedGeoModel;
        newSelectedGeoModel.getMapMarker().setIcon(newSelectedGeoModel.getType().getSelectedMarkerIcon());
        currentSelectedLocation = newSelectedGeoModel.getLatLng();
    }

    private void deselectCurrentMapPin() {
        // Resets everything that can look selected: the GeoModel marker, the parking pin, the
        // route polyline (redrawn unselected only in route modes) and the two standalone markers.
        if (currentSelectedGeoModel != null) {
            currentSelectedGeoModel.getMapMarker().setIcon(currentSelectedGeoModel.getType().getMarkerIcon());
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

    private void zoomToCurrentUserPosition() {
       if (locationManager.hasCurrentLocation()) {
            deselectCurrentMapPin();
            // In route modes the camera only centres, so the zoom of the route overview is kept;
            // otherwise it zooms to ZOOM_LEVEL.
            if (currentInteractionMode.isRouteMode()) {
                // focus, not zoom, position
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

    private void zoomToLastParkingPosition() {
        if (lastParkingPositionMarker != null) {
            if (currentInteractionMode.isRouteMode()) {
                // focus, not zoom, position
                focusPosition(lastParkingPositionMarker.getPosition());
            } else {
                zoomToPosition(lastParkingPositionMarker.getPosition());
            }
        } else {
            L.e("zoomToLastParkingPosition failed. Last Parking Position not available");
        }
    }

    void zoomToListOfGeoModels() {
        // Example: with one model the camera only centres on it, because bounds of a single point
        // have no extent. With two appointments, the builder spans both and the camera fits them
        // with 100 px padding.
        if (listOfGeoModels.size() == 0) {
            L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
        } else if (listOfGeoModels.size() == 1) {
            // special case: only one pin
            focusPosition(listOfGeoModels.get(0).getLatLng());
        } else {
            // zoom to boundary
            LatLngBounds.Builder boundsOfContextModels = new LatLngBounds.Builder();
            for (GeoModel geoModel : listOfGeoModels) {
                boundsOfContextModels.include(geoModel.getLatLng());
            }
            LatLngBounds bounds = boundsOfContextModels.build();
            zoomToMapBoundary(bounds);
        }
    }

    private void zoomToPosition(LatLng position) {
        // Centres on the position and sets the zoom to 15, animated.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL);
        googleMap.animateCamera(cameraUpdate);
    }

    private void zoomToMapBoundary(LatLngBounds bounds) {
        // Fits the whole bounds into the padded view, animated.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, ZOOM_PADDING);
        googleMap.animateCamera(cameraUpdate);
    }

    private void zoomToRouteObjectOnMap(RouteMapObject routeObject) {
        // A route valid for calculation is fitted by its bounds; otherwise a destination alone is
        // centred; with neither, the camera stays.
        if (routeObject.isValidForRouteCalculation()) {
            zoomToMapBoundary(routeObject.getRouteBoundary());
        } else if (routeObject.getDestination() != null) {
            // zoom to one pin
            focusPosition(routeObject.getDestinationLatLng());
        }
    }

    private void focusPosition(LatLng position) {
        if (position == null) { // this condition is set to avoid a crash
            L.e("Map cannot focus position which is null");
            return;
        }
        // Moves only the centre, keeping the current zoom.
        CameraUpdate cameraUpdateFocus = CameraUpdateFactory.newLatLng(position);
        googleMap.animateCamera(cameraUpdateFocus);
    }

    public void setMapBottomPaddingTo(int bottomPadding) {
        // Before onMapReady the map is null and the call does nothing; onMapReady applies the
        // collapsed-panel padding itself.
        if (googleMap != null) {
            int topPadding = (int) activity.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
            googleMap.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    private boolean isResultValidAndNotCDPorLPP(GeoModel geoModel) {
        // True for last-parking-position and user-position models, false for null and for every
        // other type. Its only caller negates it to decide which route endpoints need their own
        // marker.
        return geoModel != null && (geoModel.getType() == LAST_PARKING_POSITION || geoModel.getType() == USER_POSITION);
    }

    private GeoModel getSearchMapModelForMarker(Marker marker) {
        // Linear search by marker equality; returns null when no model in the list owns the
        // marker.
        for (GeoModel currentResult : listOfGeoModels) {
            if (currentResult.getMapMarker() != null && marker.equals(currentResult.getMapMarker())) {
                return currentResult;
            }
        }
        L.e("No map marker found for current SearchMapResult");
        return null;
    }

}
