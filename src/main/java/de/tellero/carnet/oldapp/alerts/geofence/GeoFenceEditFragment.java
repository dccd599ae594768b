/*
 * Fragment for editing a geofence's name and area on a map, always working on the definition
 * currently selected in the alerts manager. The map view and the search view report back through
 * the callback methods. Each UI path (existing definition, search result, device position, free
 * area, failed search) sets currentState, reconfigures the toolbar and clears old markers before
 * drawing its own. Toolbar buttons arrive as EventBus events while the fragment is resumed: Next
 * and Okay save the name and boundary into the selected definition, and Cancel discards the edit.
 * initUI starts only from onMapViewReady, which needs the callbacks registered in
 * initGeofenceEditBoundaryFragment.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.EditGeoFenceMapView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceDetailView;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.model.GeoModelMarker;
import de.tellero.carnet.oldapp.base.ui.MapViewCallback;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.search.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeoFenceEditFragment
        extends BaseFragment
        implements SearchViewCallback, MapViewCallback {

    public final static String TAG = GeoFenceEditFragment.class.getSimpleName();

    AlertsManager alertsManager;
    /**
     * When true, initUI starts from the device position path instead of the definition or list
     * paths.
     */
    boolean createNewGeoFenceFromCurrentDevicePosition = false;

    SearchView searchView;
    EditGeoFenceMapView editGeoFenceMapView;
    String currentLocationTitle;
    String newAreaTitle;

    GeofenceMainFragment.GeoFenceState geoFenceState;

    GeofenceDetailView geofenceDetailView;

    /**
     * The active UI path. It decides the toolbar's right button, what a camera move does and how
     * the my-location button zooms. It stays null until initUI picks a path.
     */
    private State currentState;

    /**
     * Pairs the chosen search result with its map marker; clearMap removes it.
     */
    private GeoModelMarker geoModelMarkerFromSearch = null;
    private Marker markerOfGeoFenceDefinition;

    /**
     * Name written into the definition on save; every setTitle call overwrites it.
     */
    private String nameOfGeoFenceOnSave;

    void initGeofenceEditBoundaryFragment() {
        searchView.setCallback(this);
        editGeoFenceMapView.setMapViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means toolbar events are handled only
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
        // In flight or garage mode, the main menu is requested and the geofence check below is
        // skipped.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // If geofencing has been deactivated in the meantime, the edit is abandoned the same way
        // as with Cancel.
        if (alertsManager.isGeofenceDeactivated()) {
            cancelEdit();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // The two creation flows get a Next button that saves and moves on to the next step.
        // Editing an existing fence gets Okay, which saves and closes.
        if (geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL
                || geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST){
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel),
                    new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Splitview_BTN_Next),
                    new GeofenceToolbar.NextClickedEvent());
        } else {
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel),
                    new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Overall_BTN_Okay),
                    new GeofenceToolbar.OkClickedEvent());
        }

        // After a failed search, the right button stays disabled until a camera move switches the
        // fragment to the free-area path.
        if (currentState == State.ADDRESS_NOT_FOUND) {
            event.disableRightButton();
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        boolean consumeEvent = false;
        //first check if searchview has handled back event
        if (searchView.handleBackPress()) {
            consumeEvent = true;
        } else {
            // If the search view did not take the back press, the selection is cleared in every
            // state except DEFAULT. False is still returned, so the press keeps propagating.
            if (geoFenceState != GeofenceMainFragment.GeoFenceState.DEFAULT) {
                alertsManager.setSelectedGeofenceDefinition(null);
            }
        }

        return consumeEvent;
    }

    @Override
    public void onMapViewReady() {
        initUI();
    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {
        // The camera target always becomes the search center; any further reaction depends on
        // currentState.
        if (cameraPosition != null && cameraPosition.target != null) {

            LatLng centerOfMap = cameraPosition.target;
            if (searchView != null) {
                searchView.setSearchCenter(centerOfMap);
            }
            // The first camera move after choosing the device position switches to NEW_AREA and
            // only geocodes the new center, without rebuilding the UI.
            if (currentState == State.CURRENT_LOCATION_SELECTED) {
                L.i("Zooming on current device position");
                currentState = State.NEW_AREA;
                geofenceDetailView.startGeoCodingFor(centerOfMap);

            } else if (currentState == State.ADDRESS_NOT_FOUND) {
                updateToolbar();
                updateUIForNewArea(centerOfMap);

            } else if (currentState == State.NEW_AREA) {
                updateUIForNewArea(centerOfMap);
            }
        } else {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
        }
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        editGeoFenceMapView.centerMapAt(marker.getPosition());
        // Returning false leaves the map's default marker click handling in place after
        // recentering.
        return false;
    }

    @Override
    public void onLocationChangeUpdate(LatLng currentLocation) {
        //not needed
    }

    @Override
    public void onLocationAccessDenied() {
        //not needed
    }

    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {
        // The free-position states reset to the device position. The two states with a fixed
        // target instead zoom so that both the device and the target fit on screen.
        switch (currentState) {
            case CURRENT_LOCATION_SELECTED:
            case NEW_AREA:
            case ADDRESS_NOT_FOUND:
                initUiForCurrentLocation(currentLocation);
                editGeoFenceMapView.centerMapAt(currentLocation);
                break;

            case GEO_MODEL_FROM_SEARCH:
                // The bounds span the device position and the search result, and are shown with a
                // padding of 50.
                LatLngBounds boundsCDPAndGeoModel = com.google.android.m4b.maps.model.LatLngBounds.builder()
                        .include(currentLocation)
                        .include(geoModelMarkerFromSearch.getGeoModel().getLatLng())
                        .build();
                editGeoFenceMapView.zoomToBoundary(boundsCDPAndGeoModel, true, 50);
                break;

            case GEO_FENCE_DEFINITION:

                // The ellipse's bounds are used if present, otherwise the rectangle's. With
                // neither, the map only recenters on its current location.
                Area area = alertsManager.getSelectedGeofenceDefinition().getArea();

                LatLngBounds geoFenceBoundary;

                if (area.getEllipseArea() != null) {
                    geoFenceBoundary = area.getEllipseArea().getCircleLatLngBounds();
                } else if (area.getRectangleArea() != null) {
                    geoFenceBoundary = area.getRectangleArea().getRectangleLatLngBounds();
                } else {
                    L.w("Zooming to geofence with invalid LatLngBoundary!");
                    editGeoFenceMapView.centerMapAt(editGeoFenceMapView.getCurrentLocation());
                    return;
                }

                // Including both corners of the fence bounds, plus the device position, keeps the
                // whole fence and the device in view.
                LatLngBounds boundsOfCDPANdGeoFence = com.google.android.m4b.maps.model.LatLngBounds.builder()
                        .include(currentLocation)
                        .include(geoFenceBoundary.southwest)
                        .include(geoFenceBoundary.northeast)
                        .build();

                editGeoFenceMapView.zoomToBoundary(boundsOfCDPANdGeoFence, true, 50);

                break;

            default:
                break;
        }
    }

    @Override
    public void onSearchLoading() {
        //not needed
    }

    @Override
    public void onSearchItemSelected(GeoModel selectedItem) {
        updateUIForNewSelectedItem(selectedItem);
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        //not needed
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
        updateUIForErrorFromSearch(searchTerm);
    }

    @Override
    public void onSearchDeleteIconClick() {
        updateUIForNewArea(editGeoFenceMapView.getCenterOfMap());
    }

    @Override
    public void onSearchCancel() {
        // Cancelling a search puts the saved name back into the input, but only in the states that
        // show a fixed name.
        if (currentState == State.GEO_MODEL_FROM_SEARCH || currentState == State.GEO_FENCE_DEFINITION) {
            searchView.setSearchInputText(nameOfGeoFenceOnSave);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        saveEdit();
        // Saving first means the next step finds the edited name and boundary in the selected
        // definition.
        parentFragment().showFragmentForState(2, geoFenceState);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.OkClickedEvent event) {
        saveEdit();

        alertsManager.markGeofenceDefinitionsDirty();

        parentFragment().popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        cancelEdit();
    }
    private void initUI() {

        // Requires a selected definition. Its area is drawn first, and then one of three UI paths
        // is chosen.
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();

        editGeoFenceMapView.drawGeoFenceForArea(geofencingDefinition.getArea());

        if (createNewGeoFenceFromCurrentDevicePosition) {
            initUiForCurrentLocation(geofencingDefinition.getCenter());
        } else if (geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            updateUIForNewArea(geofencingDefinition.getCenter());
        } else {
            initUIForGeoFenceDefinition(geofencingDefinition);
        }
        // Camera callbacks are enabled only after a path has set currentState, so
        // onCenterOfMapChanged does not react before then.
        editGeoFenceMapView.setCameraCallbackEnabled(true);
    }

    private void setTitle(String newTitleForGeofence, boolean setNameInSearchInput) {
        // Stores the name to save and shows it. The search input either shows the same name or is
        // emptied.
        nameOfGeoFenceOnSave = newTitleForGeofence;
        geofenceDetailView.setTitle(newTitleForGeofence);
        if (setNameInSearchInput) {
            searchView.setSearchInputText(newTitleForGeofence);
        } else {
            searchView.clearSearchInput();
        }
    }

    void initUiForCurrentLocation(LatLng currentPosition) {
        // CURRENT_LOCATION_SELECTED lasts until the next camera move, which onCenterOfMapChanged
        // turns into NEW_AREA.
        currentState = State.CURRENT_LOCATION_SELECTED;
        updateToolbar();
        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(currentLocationTitle, false);
        geofenceDetailView.startGeoCodingFor(currentPosition);
    }

    void initUIForGeoFenceDefinition(GeofencingDefinition geofencingDefinition) {
        currentState = State.GEO_FENCE_DEFINITION;
        updateToolbar();

        clearMap();
        // The marker is kept so that clearMap can remove it when another path takes over.
        markerOfGeoFenceDefinition = editGeoFenceMapView.addMapMarker(geofencingDefinition.getCenter(), true);
        setTitle(geofencingDefinition.getName(), true);
        geofenceDetailView.startGeoCodingFor(geofencingDefinition.getCenter());
        // Integer.MIN_VALUE is checked as the no-icon value; in that case the current icon stays
        // as it is.
        if (geofencingDefinition.getResourceID() != Integer.MIN_VALUE) {
            geofenceDetailView.setIconResourceId(geofencingDefinition.getResourceID());
        }
    }

    void updateUIForNewSelectedItem(GeoModel geoModel) {
        currentState = State.GEO_MODEL_FROM_SEARCH;
        updateToolbar();

        clearMap();
        Marker marker = editGeoFenceMapView.addMapMarker(geoModel, true);
        // Storing the model with its marker lets the my-location zoom read the model's position
        // and lets clearMap remove the marker.
        geoModelMarkerFromSearch = new GeoModelMarker(geoModel, marker);
        // New-area mode is off for search results and failed searches, and on for the
        // device-position and free-area paths.
        editGeoFenceMapView.setIsNewAreaMode(false);
        editGeoFenceMapView.centerMapAt(geoModel.getLatLng());
        setTitle(geoModel.getName(), true);
        geofenceDetailView.setAddress(geoModel);
        geofenceDetailView.setIconResourceId(geoModel.getType().defaultIconResourceId);
    }

    void updateUIForNewArea(LatLng centerOfMap) {
        currentState = State.NEW_AREA;
        updateToolbar();

        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(newAreaTitle, false);
        searchView.clearSearchInput();
        geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        geofenceDetailView.startGeoCodingFor(centerOfMap);


    }

    void updateUIForErrorFromSearch(String title) {
        currentState = State.ADDRESS_NOT_FOUND;
        updateToolbar();

        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(false);
        searchView.clearSearchInput();
        setTitle(title, true);
        geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        geofenceDetailView.startGeoCodingFor(null);
    }

    private void saveEdit() {
        // The name comes from the last setTitle call; the boundary is written into the definition
        // by the map view.
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();

        geofencingDefinition.setName(nameOfGeoFenceOnSave);
        editGeoFenceMapView.updateBoundary(geofencingDefinition);
    }

    private void cancelEdit() {
        // Creating from a context model clears the selection and pops through a main event.
        // Creating from the list clears the selection and pops only this child. Editing pops
        // without clearing the selection.
        switch (geoFenceState) {
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                alertsManager.setSelectedGeofenceDefinition(null);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;

            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                alertsManager.setSelectedGeofenceDefinition(null);
                parentFragment().popCurrentChildFragment();
                break;

            default:
                parentFragment().popCurrentChildFragment();
                break;
        }
    }

    private GeofenceMainFragment parentFragment() {
        return (GeofenceMainFragment) getParentFragment();
    }

    private void clearMap() {
        // Removes both kinds of marker from the map and forgets the search result pair.
        if (geoModelMarkerFromSearch != null) {
            geoModelMarkerFromSearch.getMarker().remove();
        }
        this.geoModelMarkerFromSearch = null;

        if (markerOfGeoFenceDefinition != null) {
            markerOfGeoFenceDefinition.remove();
        }
    }

    /**
     * Set by the initUI and updateUI methods, and for NEW_AREA also by the first camera move after
     * choosing the device position.
     */
    private enum State {
        GEO_FENCE_DEFINITION,
        GEO_MODEL_FROM_SEARCH,
        CURRENT_LOCATION_SELECTED,
        NEW_AREA,
        ADDRESS_NOT_FOUND
    }

}
