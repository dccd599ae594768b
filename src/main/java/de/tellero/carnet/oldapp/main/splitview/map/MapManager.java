/*
 * Drives a Google map in the split view: once the map reports ready, it sets up gestures, padding
 * and map type, shows the last parking position pin and, when location services run and permission
 * is granted, the device location. Map taps, long presses, marker, POI and polyline clicks are
 * passed to the data, search and route managers. EventBus events change the interaction mode,
 * which clears the map and redraws the pins, appointments or route that mode shows. Selection
 * lives in currentSelectedGeoModel, currentSelectedLocation and the standalone markers, and every
 * select path first deselects everything else. Camera moves either pan at the current zoom, zoom
 * to a fixed level, or fit a bounds box.
 */
package de.tellero.carnet.oldapp.main.splitview.map;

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
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapData;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.events.RouteEvents;
import de.tellero.carnet.oldapp.main.events.Search;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.model.Route;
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

public class MapManager implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnPoiClickListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnPolylineClickListener, CalendarAppointmentsChangedListener {

    /**
     * Zoom used for the first camera position, far enough out to show a wide region around the
     * chosen start point.
     */
    private static final float INITIAL_ZOOM_LEVEL = 3.5f;
    /**
     * Fixed zoom applied by zoomToPosition when a single point is brought into view, in contrast
     * to focusPosition, which keeps the current zoom.
     */
    private static final int ZOOM_LEVEL = 15;
    private static final int ZOOM_PADDING = 100;//map will not be as close to the edge.

    /**
     * Start centre for EU builds; INITIAL_POSITION_JAPAN is used for every other variant (see
     * setInitialPosition).
     */
    private static final LatLng INITIAL_POSITION_WOLFSBURG = new LatLng(52.424520, 10.781500);
    private static final LatLng INITIAL_POSITION_JAPAN =  new LatLng(35.6693091, 139.6713412);

    /**
     * One-shot state for the first automatic zoom. CDP means zoom to the device position once
     * location is available, and SHARED_POI means zoom to a shared dropped pin instead. NONE means
     * the first zoom has been done and later selections only pan.
     */
    enum InitialZoomModel {
        NONE, SHARED_POI, CDP;
    }
    
    /**
     * The collaborators and preferences below are never assigned in this class, so they must be
     * set before onMapReady or any event handler runs.
     */
    DataSyncManager dataSyncManager;

    LocationManager locationManager;

    MapDataManager mapDataManager;

    RouteManager routeManager;

    SearchManager searchManager;

    CalendarAppointmentManager appointmentManager;

    OldAppPreferences_ preferences;

    Activity activity;

    /**
     * Null until onMapReady; methods reached before that check either isMapReady or googleMap.
     */
    private GoogleMap googleMap;

    /**
     * Starts at CDP, so the first successful location check zooms to the device; a share deeplink
     * can switch it to SHARED_POI before that happens.
     */
    private InitialZoomModel initialZoomModel = InitialZoomModel.CDP;

    private boolean isMapReady = false;
    /**
     * Set by startMapLocationServices. Together with isMapReady it decides whether
     * checkForLocationService turns on the my-location layer, so whichever of the two happens
     * later does the work.
     */
    private boolean isLocationServiceEnabled = false;

    /**
     * Search or appointment model whose marker currently shows the selected icon; null when
     * nothing from listOfGeoModels is selected.
     */
    private GeoModel currentSelectedGeoModel;

    /**
     * Markers kept outside listOfGeoModels; each has its own add, remove and select code and is
     * null while not on the map.
     */
    private Marker lastParkingPositionMarker;
    private Marker userDroppedMarker;
    private Marker reloadedGooglePlaceMarker;

    /**
     * Polyline of the current route, drawn by setSelectedRoute and made clickable so
     * onPolylineClick fires.
     */
    private Polyline routeOnMap;

    /**
     * Models whose markers were added by addMarkerFor or addAppointments. The list holds those
     * markers for removal, click lookup and fitting the camera.
     */
    private List<GeoModel> listOfGeoModels = new ArrayList<>();

    // used to remember the last selected map position
    private LatLng currentSelectedLocation;

    /**
     * Mode from the last ChangeInteractionModeEvent; it gates which clicks are handled, whether
     * the route is drawn and whether the camera pans or zooms.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map and the ready flag comes first because every helper called below relies
        // on them.
        this.googleMap = googleMap;
        this.isMapReady = true;
        UiSettings mapUISettings = googleMap.getUiSettings();
        mapUISettings.setCompassEnabled(true);
        mapUISettings.setMapToolbarEnabled(false);
        mapUISettings.setMyLocationButtonEnabled(false);
        mapUISettings.setRotateGesturesEnabled(true);
        mapUISettings.setTiltGesturesEnabled(true);
        mapUISettings.setZoomGesturesEnabled(true);

        mapUISettings.setIndoorLevelPickerEnabled(false);
        // The camera is placed without animation before any pins are added, so later animations
        // start from the regional view.
        setInitialPosition();
        updateGoogleMapType();
        googleMap.setOnMapLongClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnPoiClickListener(this);
        googleMap.setOnPolylineClickListener(this);
        // Bottom padding equals the collapsed drag panel height, so map content and controls sit
        // above the panel; setMapBottomPaddingTo adds the top padding too.
        int marginBottomInPx = (int) activity.getResources().getDimension(R.dimen.split_view_drag_panel_collapsed_height);
        setMapBottomPaddingTo(marginBottomInPx);
        addLastParkingPositionPin();
        // Covers the case where startMapLocationServices ran before the map was ready and its own
        // check returned early.
        checkForLocationService();
    }

    /**
     * Re-adds the parking pin because it may have changed while paused, and registers for calendar
     * changes. onPause removes the same listener, so the two calls must stay paired.
     */
    public void onResume() {
        updateLastParkingPosition();
        appointmentManager.addCalendarAppointmentListeners(this);
    }

    public void updateLastParkingPosition() {
        // Before onMapReady nothing is drawn; onMapReady adds the pin itself.
        if (isMapReady) {
            addLastParkingPositionPin();
        }
    }

    public void onPause() {
        appointmentManager.removeCalendarAppointmentListener(this);
    }

    @Override
    public void onCalendarAppointmentsChanged() {
        // Only the appointment list shows appointment markers, so changes in other modes are
        // ignored. Removing the old markers first keeps appointments from piling up when the list
        // loads again.
        if (Main.InteractionMode.APPOINTMENT_LIST == currentInteractionMode && isMapReady) {
            removeGeoModelMarkers();
            displayAppointments();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Posted on every camera change, including animations started by this class, so listeners
        // get the new centre continuously.
        EventBus.getDefault().post(new MapEvents.UpdateCenterOfGoogleMapsEvent(cameraPosition.target));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (userDroppedMarker != null && userDroppedMarker.equals(marker)) {
            mapDataManager.selectUserDroppedPin();
            return true;
        } else if (reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.equals(marker)) {
            mapDataManager.selectReloadedGooglePlace();
            return true;
        } else if (lastParkingPositionMarker != null && marker.equals(lastParkingPositionMarker)) {
            onLastParkingPositionPinMarkerClicked();
            return true;
        } else {
            GeoModel modelForMarker = getSearchMapModelForMarker(marker);
            // A marker not found in the list is still consumed, so the click has no effect.
            if (modelForMarker == null) {
                return true;
            }

            final boolean isAppointment = modelForMarker.getType() == GeoModel.GeoModelType.APPOINTMENT;

            // In route mode an appointment click only selects and pans to the appointment and asks
            // for its detail. Outside route mode it starts a new route to that appointment in
            // APPOINTMENT_DETAIL mode.
            if (isAppointment) {
                if (currentInteractionMode.isRouteMode()) {
                    setCurrentSelectedGeoModel(modelForMarker);
                    focusPosition(modelForMarker.getLatLng());
                    EventBus.getDefault().post(new MapData.SelectAppointmentDetailEvent());
                } else {
                    routeManager.createNewRouteTo(modelForMarker, Main.InteractionMode.APPOINTMENT_DETAIL);
                }
            } else {
                // Other models are handed to the search manager as the selected result rather than
                // selected here.
                searchManager.setSelectedGeoModel(modelForMarker);
            }

            return true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the initial and search modes react to a tap on empty map: the special content panel
        // is emptied and any selected pin is reset. Route, appointment and other modes keep their
        // selection.
        switch (currentInteractionMode) {
            case INITIAL:
            case SEARCH_LOADING:
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
            case SEARCH_SINGLE_RESULT:
            case SEARCH_MULTI_RESULT:
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.EMPTY));
                deselectCurrentMapPin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLongClick(LatLng position) {
        // Dropping pins is blocked while a route or the time manager is shown, so a long press
        // cannot replace that view.
        if (!currentInteractionMode.isRouteMode() && !currentInteractionMode.isTimeManagerMode()) {
            mapDataManager.addUserDroppedPin(position);
        }
    }

    @Override
    public void onPoiClick(PointOfInterest pointOfInterest) {
        // Same mode rule as a long press; the tapped place is loaded through the map data manager.
        if (!currentInteractionMode.isRouteMode() && !currentInteractionMode.isTimeManagerMode()) {
            mapDataManager.loadGooglePlaceOnPOIClick(pointOfInterest);
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Deselecting first redraws the route in its unselected colour; setSelectedRoute(true)
        // then redraws it selected and frames it. Swapping the two calls would leave the route
        // unselected.
        deselectCurrentMapPin();
        setSelectedRoute(true);
    }

    public void setInitialPosition() {
        // Can be called before the map exists; without a map it does nothing, and onMapReady calls
        // it again.
        if (isMapReady) {
            CameraUpdate cameraUpdate;
            if (Variant.isEu()) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_WOLFSBURG, INITIAL_ZOOM_LEVEL);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_JAPAN, INITIAL_ZOOM_LEVEL);
            }
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Selects and zooms to the pin, then tells the panel to show the last parking position
     * content.
     */
    private void onLastParkingPositionPinMarkerClicked() {
        setSelectedLastParkingPositionPin(true);
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
    }

    private void updateGoogleMapType() {
        // The stored preference is compared with the integer resources for hybrid and satellite;
        // any other value, including an unknown one, gives the normal road map.
        int currentMapPresentation = preferences.mapPresentation().get();

        if (currentMapPresentation == activity.getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (currentMapPresentation == activity.getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else { // roadMap.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Marks the service enabled before the check, so the my-location layer turns on at once if the
     * map is already ready.
     */
    public void startMapLocationServices(GoogleApiClient googleApiClient) {
        locationManager.start(googleApiClient);
        isLocationServiceEnabled = true;
        checkForLocationService();
    }

    private void checkForLocationService() {
        if (!isMapReady) {
            L.w("checkForLocationService but Map not ready yet!");
            return;
        }

        if (isLocationServiceEnabled) {
            // Leaves the layer off when neither fine nor coarse location permission is granted,
            // since the map needs one of them to show the device location; either one is enough.
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);

            // The device zoom happens at most once: the state moves to NONE, and the posted
            // CURRENT_DEVICE_POSITION event is handled by onEvent(SpecialContentEvent), which
            // calls zoomToCurrentUserPosition. If a share deeplink already set SHARED_POI, no
            // device zoom is posted.
            if (initialZoomModel == InitialZoomModel.CDP) {
                initialZoomModel = InitialZoomModel.NONE;
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }
        }
    }

    /**
     * Location updates stop even when the map is not ready yet. The layer is only switched off
     * when the map exists and a location permission is held, matching the enable path.
     */
    public void stopMapLocationServices(GoogleApiClient googleApiClient) {
        locationManager.stop(googleApiClient);
        if (!isMapReady) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@SuppressWarnings("unused") PreferenceChange.MapPresentation event) {
        updateGoogleMapType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {

        // Metadata changes matter because the car alias is the pin title. The pin is rebuilt with
        // its unselected icon.
        if (dataChangedEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || dataChangedEvent.isMetaDataChanged()) {
            addLastParkingPositionPin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent changeInteractionModeEvent) {
        clearMap();
        currentInteractionMode = changeInteractionModeEvent.getNewContext();

        switch (currentInteractionMode) {
            case SEARCH_SINGLE_RESULT:
                addSingleResultPin();
                break;
            case SEARCH_MULTI_RESULT:
                addResultPinsFromSearch();
                break;
            case APPOINTMENT_LIST:
                displayAppointments();
                break;
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
            case APPOINTMENT_DETAIL:
                addRouteObjectOnMap();
                break;
            // The parking pin is rebuilt before the route endpoints are marked.
            case ROUTE_TO_LAST_PARKING_POSITION:
                addLastParkingPositionPin();
                addRouteObjectOnMap();
                break;
            case INITIAL:
            default:
                L.v("ChangeInteractionModeEvent not handled in MapManger for " + currentInteractionMode);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedLoadingEvent event) {
        // A share deeplink replaces the pending device-position zoom with a zoom to the shared
        // pin, but only if the first zoom has not already happened.
        if (initialZoomModel == InitialZoomModel.CDP) {
            initialZoomModel = InitialZoomModel.SHARED_POI;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@SuppressWarnings("unused") MapData.SelectUserDroppedEvent event) {
        // If a marker already sits at the position the data manager holds, it is kept; otherwise a
        // new one is created for the new position. Either way it is then selected, which pans or
        // zooms to it.
        boolean sameMarkerSelectedAgain = userDroppedMarker != null && userDroppedMarker.getPosition().equals(mapDataManager.getUserDroppedMarkerPosition());
        if (!sameMarkerSelectedAgain) {
            addUserDoppedMarker();
        }
        setSelectedUserDroppedPin(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@SuppressWarnings("unused") MapData.SelectReloadedGooglePlaceEvent event) {
        // Same reuse rule as for the dropped pin, using the reloaded place position.
        boolean sameMarkerSelectedAgain = reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.getPosition().equals(mapDataManager.getReloadedGooglePlacePosition());
        if (!sameMarkerSelectedAgain) {
            addReloadedGooglePlaceMarker();
        }
        setSelectedReloadedGooglePlace(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        // CURRENT_DEVICE_POSITION moves the camera to the device, and LAST_PARKING_POSITION
        // selects the parking pin. Other contents, such as EMPTY, change nothing here.
        if (event.getSpecialContent() == Main.SpecialContent.CURRENT_DEVICE_POSITION) {
            zoomToCurrentUserPosition();
        } else if (event.getSpecialContent() == Main.SpecialContent.LAST_PARKING_POSITION) {
            setSelectedLastParkingPositionPin(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@SuppressWarnings("unused") RouteEvents.RouteUpdatedEvent event) {
        // The old polyline is removed before the new route is checked, so a missing route leaves
        // no line drawn.
        if (routeOnMap != null) {
            routeOnMap.remove();
        }

        RouteMapObject routeMapObject = routeManager.getRouteObject();
        if ((routeMapObject == null) || (routeMapObject.getRoute() == null)) {
            L.e("route not received in tom tom ");
            return;
        }

        // For a route to the last parking position, the camera zooms to the destination at
        // ZOOM_LEVEL; other routes are fitted to their boundary with padding.
        if (routeMapObject.getDestination().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            zoomToPosition(routeMapObject.getDestinationLatLng());
        } else {
            zoomToMapBoundary(routeMapObject.getRouteBoundary());
        }

        // Draws the route selected, but only in a route mode; setSelectedRoute also frames the
        // route again and posts RouteSelectedEvent.
        setSelectedRoute(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@SuppressWarnings("unused") Search.NewResultSelectedEvent event) {
        // Nothing happens without a selected model. Otherwise it becomes the selected pin and the
        // camera pans to it, keeping the zoom.
        GeoModel selectedGeoModel = searchManager.getSelectedGeoModel();
        if (selectedGeoModel == null) { return; }
        setCurrentSelectedGeoModel(selectedGeoModel);
        focusPosition(selectedGeoModel.getLatLng());
    }

    /**
     * Sticky, so an event posted before this object subscribed is still delivered on registration.
     * Removing it afterwards stops it from being delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.ReloadAppointmentsAndZoom event) {
        appointmentManager.updateAppointmentsAsync(activity);
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void updateMapForPanelState(SlidingUpPanelLayout.PanelState newState) {
        // On collapse or anchor, the camera re-frames the current route or, without a route,
        // re-centres on the last selected location. Expanded, dragging and hidden states leave the
        // camera alone.
        switch (newState) {
            case COLLAPSED:
            case ANCHORED: {
                if (routeManager.getRouteObject() != null) {
                    zoomToRouteObjectOnMap(routeManager.getRouteObject());
                } else {
                    if (currentSelectedLocation != null) {
                        focusPosition(currentSelectedLocation);
                    }
                }
                break;
            }
            case EXPANDED:
                break;
            case DRAGGING:
            case HIDDEN:
            default:
                break;
        }
    }

    private void addUserDoppedMarker() {
        // Any previous dropped marker is removed first, so only one exists. The new marker starts
        // with the selected icon, and its position becomes the remembered selection.
        removeUserDroppedPin();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(mapDataManager.getUserDroppedMarkerPosition())
                .icon(GeoModel.GeoModelType.USER_DROPPED_PIN.getSelectedMarkerIcon());
        userDroppedMarker = googleMap.addMarker(markerOptions);
        currentSelectedLocation = userDroppedMarker.getPosition();
    }

    private void addReloadedGooglePlaceMarker() {
        // Only one reloaded place marker exists. It is created with the selected icon, and the
        // caller then sets the selection state.
        removeReloadedGooglePlaceMarker();

        final MarkerOptions markerOptions = new MarkerOptions()
                .position(mapDataManager.getReloadedGooglePlacePosition())
                .icon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon());

        reloadedGooglePlaceMarker = googleMap.addMarker(markerOptions);
    }


    private void addLastParkingPositionPin() {
        // Removing before adding keeps exactly one parking pin however often this runs. The
        // removal also happens when the map is not ready or no position is available, so the pin
        // disappears once the position becomes unavailable.
        removeLastParkingPositionPin();
        LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
        if (lastParkingPosition.isAvailable() && isMapReady) {
            String carAlias = dataSyncManager.getCurrentVehicle().getMetadata().getAlias(activity);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(lastParkingPosition.getLatLngOrDefault())
                    .title(carAlias)
                    .icon(GeoModel.GeoModelType.LAST_PARKING_POSITION.getMarkerIcon());

            lastParkingPositionMarker = googleMap.addMarker(markerOptions);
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

    /**
     * Resets the map for a new mode. The selected model's marker, the listed markers, the dropped
     * pin, the route and the reloaded place are removed, and the selection is cleared. The parking
     * pin is kept and only switched to its unselected icon.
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
     * Removes every listed marker from the map and starts a fresh empty list; models without a
     * marker are skipped.
     */
    void removeGeoModelMarkers() {
        for (GeoModel mapResult : listOfGeoModels) {
            if (mapResult.getMapMarker() != null) {
                mapResult.getMapMarker().remove();
            }
        }
        listOfGeoModels.clear();
        listOfGeoModels = new ArrayList<>();
    }

    /**
     * A new MapProperties is built from the current map and activity on each call.
     */
    public MapProperties getMapProperties() {
        return new MapProperties(googleMap, activity);
    }

    // ------------------------------------------------------
    // list Context
    // ------------------------------------------------------

    private void addRouteObjectOnMap() {
        // Expects a route object to exist when a route mode is entered. Endpoints of type
        // LAST_PARKING_POSITION or USER_POSITION get no marker. Any other endpoint, including a
        // null one, goes to addMarkerFor, which skips nulls and models without coordinates.
        RouteMapObject routeMapObject = routeManager.getRouteObject();
        GeoModel startpoint = routeMapObject.getOrigin();

        if (!isResultValidAndNotCDPorLPP(startpoint)) {
            addMarkerFor(startpoint);
        }

        GeoModel destination = routeMapObject.getDestination();

        if (!isResultValidAndNotCDPorLPP(destination)) {
            addMarkerFor(destination);
        }
    }

    void displayAppointments() {
        // Without read-calendar permission nothing is loaded, and the map stays empty in this
        // mode. Markers are added and the camera is fitted in the callback, once the appointments
        // arrive.
        if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
            appointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> appointmentGeoModels) {
                    addAppointments(appointmentGeoModels);
                    zoomToListOfGeoModels();
                }
            });
        }
    }

    private void addAppointments(List<AppointmentGeoModel> listOfResultObject) {
        // A null list is ignored, and appointments without coordinates get no marker. Each marker
        // is stored on its model, and the model is added to listOfGeoModels so clicks and zooming
        // find it.
        if (listOfResultObject != null) {
            for (AppointmentGeoModel appointmentGeoModel : listOfResultObject) {
                if (appointmentGeoModel.hasLatLng()) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(appointmentGeoModel.getLatLng())
                            .title(appointmentGeoModel.getName())
                            .icon(GeoModel.GeoModelType.APPOINTMENT.getMarkerIcon());
                    Marker currentPlaceMarker = googleMap.addMarker(markerOptions);
                    appointmentGeoModel.setMarker(currentPlaceMarker);
                    listOfGeoModels.add(appointmentGeoModel);
                }
            }
        }
    }

    private void addSingleResultPin() {
        // The marker is added before selection because setCurrentSelectedGeoModel switches the
        // icon of the model's marker; the camera then pans without changing zoom.
        GeoModel selectedSingleResult = searchManager.getSelectedGeoModel();
        if (selectedSingleResult == null) {
            return;
        }
        addMarkerFor(selectedSingleResult);
        setCurrentSelectedGeoModel(selectedSingleResult);

        focusPosition(selectedSingleResult.getLatLng());
    }

    private void addResultPinsFromSearch() {
        // All results are marked and the camera fits them first; the search's selected model, if
        // any, is then highlighted. setCurrentSelectedGeoModel ignores a null selection.
        List<GooglePlaceGeoModel> listOfSearchMapResults = searchManager.getGooglePlaceContextResultList();
        for (GooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchMapResults) {
            addMarkerFor(googlePlaceSearchMapModel);
        }
        zoomToListOfGeoModels();
        GeoModel selectedSingleResult = searchManager.getSelectedGeoModel();
        setCurrentSelectedGeoModel(selectedSingleResult);
    }

    private void removeUserDroppedPin() {
        if (userDroppedMarker != null) {
            userDroppedMarker.remove();
            userDroppedMarker = null;
        }
    }

    private void setSelectedRoute(boolean selected) {
        // Outside route modes no route is drawn at all, so deselect calls in other modes leave the
        // map alone.
        if (!currentInteractionMode.isRouteMode()) {
            return;
        }

        // The previous polyline is removed before any redraw, so only one route line is visible.
        removeRoute();

        // draw route
        RouteMapObject route = routeManager.getRouteObject();
        if ((route == null) || (route.getRoute() == null)) {
            L.e("no route available for routeobject");
            return;
        }

        Route route1 = route.getRoute();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(route1.getLatLngList());

        // Selected and unselected lines share width 10 and differ only in colour. Only the
        // selected case frames the route and announces the selection.
        if (selected) {
            polylineOptions.width(10);
            polylineOptions.color(ContextCompat.getColor(activity, R.color.t3));

            zoomToRouteObjectOnMap(route);
            EventBus.getDefault().post(new MapEvents.RouteSelectedEvent());
        } else {
            polylineOptions.width(10);
            polylineOptions.color(ContextCompat.getColor(activity, R.color.a_blue_dark_start));
        }

        routeOnMap = googleMap.addPolyline(polylineOptions);
        // Clickable so a tap on the line reaches onPolylineClick.
        routeOnMap.setClickable(true);
    }

    private void removeRoute() {
        if (routeOnMap != null) {
            routeOnMap.remove();
        }
    }

    private void addMarkerFor(GeoModel geoModel) {
        // A null model or one without coordinates is logged and skipped, so it gets no marker and
        // is not added to the list.
        if (geoModel == null || !geoModel.hasLatLng()) {
            L.d("Adding marker to invalid context model! " + geoModel);
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .position(geoModel.getLatLng())
                .title(geoModel.getName())
                .icon(geoModel.getType().getMarkerIcon());
        Marker currentPlaceMarker = googleMap.addMarker(markerOptions);
        geoModel.setMarker(currentPlaceMarker);
        listOfGeoModels.add(geoModel);
    }

    private void setSelectedLastParkingPositionPin(boolean selected) {
        // Selecting first clears every other selection, then shows the selected icon, moves the
        // camera and records the pin position. Deselecting only swaps back the plain icon. Nothing
        // happens while no parking pin exists.
        if (lastParkingPositionMarker != null) {
            if (selected) {
                deselectCurrentMapPin();
                lastParkingPositionMarker.setIcon(GeoModel.GeoModelType.LAST_PARKING_POSITION.getSelectedMarkerIcon());
                zoomToLastParkingPosition();
                currentSelectedLocation = lastParkingPositionMarker.getPosition();
            } else {
                lastParkingPositionMarker.setIcon(GeoModel.GeoModelType.LAST_PARKING_POSITION.getMarkerIcon());
            }
        }
    }

    private void setSelectedUserDroppedPin(boolean selected) {
        if (userDroppedMarker != null) {
            if (selected) {
                deselectCurrentMapPin();
                userDroppedMarker.setIcon(GeoModel.GeoModelType.USER_DROPPED_PIN.getSelectedMarkerIcon());

                // The first selection after a share deeplink zooms in to ZOOM_LEVEL and ends the
                // one-shot state; later selections only pan.
                if (initialZoomModel == InitialZoomModel.SHARED_POI) {
                    initialZoomModel = InitialZoomModel.NONE;
                    zoomToPosition(userDroppedMarker.getPosition());
                } else {
                    focusPosition(userDroppedMarker.getPosition());
                }

                currentSelectedLocation = userDroppedMarker.getPosition();
            } else {
                userDroppedMarker.setIcon(GeoModel.GeoModelType.USER_DROPPED_PIN.getMarkerIcon());
            }
        }
    }

    private void setSelectedReloadedGooglePlace(boolean selected) {
        if (reloadedGooglePlaceMarker != null) {
            if (selected) {
                deselectCurrentMapPin();
                reloadedGooglePlaceMarker.setIcon(GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedMarkerIcon());
                focusPosition(reloadedGooglePlaceMarker.getPosition());

                currentSelectedLocation = reloadedGooglePlaceMarker.getPosition();
            } else {
                reloadedGooglePlaceMarker.setIcon(GeoModel.GeoModelType.GOOGLE_PLACE.getMarkerIcon());
            }
        }
    }

    private void setCurrentSelectedGeoModel(GeoModel geoModel) {
        // Precondition: the model's marker must already be on the map, as set by addMarkerFor or
        // addAppointments. Deselecting first resets the previous model's icon and every other pin.
        if (geoModel == null) { return; }

        deselectCurrentMapPin();

        currentSelectedGeoModel = geoModel;
        currentSelectedGeoModel.getMapMarker().setIcon(currentSelectedGeoModel.getType().getSelectedMarkerIcon());

        currentSelectedLocation = geoModel.getLatLng();
    }

    private void deselectCurrentMapPin() {
        // Resets every selection source. The model's icon returns to normal, the remembered
        // location is cleared, and each standalone pin is redrawn unselected, as is the route in
        // route modes. The false calls never call back into this method, so there is no loop.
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

    // ------------------------------------------------------
    // map zooming
    // ------------------------------------------------------

    private void zoomToCurrentUserPosition() {
        // In route modes the camera only pans to the device, so the route's zoom is kept;
        // otherwise it zooms to ZOOM_LEVEL. Either way the device position becomes the remembered
        // selection.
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

    private void zoomToLastParkingPosition() {
        // Same pan-or-zoom rule as for the device position.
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
     * Zero models: no camera move. One model: pan to it at the current zoom. Two or more: a bounds
     * box is built that contains every model, and the camera fits it with ZOOM_PADDING pixels kept
     * free at the edges. For example, two appointments at opposite ends of a city give a box
     * spanning both.
     */
    void zoomToListOfGeoModels() {
        if (listOfGeoModels.size() == 0) {
            L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
        } else if (listOfGeoModels.size() == 1) {
            focusPosition(listOfGeoModels.get(0).getLatLng());
        } else { // more than one geo model
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (GeoModel geoModel : listOfGeoModels) {
                builder.include(geoModel.getLatLng());
            }
            zoomToMapBoundary(builder.build());
        }
    }

    private void zoomToPosition(LatLng position) {
        // Animates to the position at the fixed ZOOM_LEVEL, whatever the current zoom is.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL);
        googleMap.animateCamera(cu);
    }

    private void zoomToMapBoundary(LatLngBounds mapBoundaries) {
        // Fits the whole box into the map view, leaving ZOOM_PADDING pixels free on each side.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mapBoundaries, ZOOM_PADDING);
        googleMap.animateCamera(cu);
    }

    private void zoomToRouteObjectOnMap(RouteMapObject routeObject) {
        // Routes valid for calculation are framed by their boundary. Otherwise the camera pans to
        // the destination when one is set, and does nothing without one.
        if (routeObject.isValidForRouteCalculation()) {
            zoomToMapBoundary(routeObject.getRouteBoundary());
        } else {
            if (routeObject.getDestination() != null) {
                focusPosition(routeObject.getDestinationLatLng());
            }
        }
    }

    /**
     * Pans with an animation and keeps the current zoom, since newLatLng sets only the target; a
     * null position is logged and ignored.
     */
    private void focusPosition(LatLng position) {
        if (position == null) {
            L.e("Map cannot focus position which is null");
            return;
        }
        CameraUpdate cu = CameraUpdateFactory.newLatLng(position);
        googleMap.animateCamera(cu);
    }

    public void setMapBottomPaddingTo(int marginInPx) {
        // Before onMapReady there is no map, so the call does nothing; onMapReady applies the
        // collapsed panel padding itself. Left and right padding are always zero.
        if (googleMap != null) {
            int marginTopInPx = (int) activity.getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
            googleMap.setPadding(0, marginTopInPx, 0, marginInPx);
        }
    }

    private boolean isResultValidAndNotCDPorLPP(GeoModel geoModel) {
        // True only for a non-null model of type LAST_PARKING_POSITION or USER_POSITION;
        // addRouteObjectOnMap adds markers only when this is false.
        return (geoModel != null) && (geoModel.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION || geoModel.getType() == GeoModel.GeoModelType.USER_POSITION);
    }

    private GeoModel getSearchMapModelForMarker(Marker marker) {
        // Linear search by marker equality over listOfGeoModels. Returns null when the marker
        // belongs to none of them, for example after the list was cleared.
        for (GeoModel geoModel : listOfGeoModels) {
            if (geoModel.getMapMarker() != null && marker.equals(geoModel.getMapMarker())) {
                return geoModel;
            }
        }

        L.e("No map marker found for current SearchMapResult");
        return null;
    }
}
