/*
 * Lets the user place or edit a geofence on a map, keeping a private State that decides which
 * marker, title, search text and toolbar buttons are shown. Search callbacks, map camera callbacks
 * and EventBus toolbar events each move the fragment into one of five states through the
 * initUI/updateUIFor methods, which share clearMap and setTitle. The last title passed to setTitle
 * is kept in nameOfGeoFenceOnSave and written into the selected boundary data by saveEdit when
 * Next or Ok is pressed. initGeofenceEditBoundaryFragment must run after the views and managers
 * are assigned, and onResume/onPause bracket the EventBus registration that the toolbar and search
 * events rely on.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.geofence.model.Area;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnEditGeoFenceMapView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.model.CnGeoModelMarker;
import de.tellero.carnet.oldapp.base.ui.CnMapViewCallback;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Search;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The geofence edit fragment is divided in 3 different ui states:
 * 1. Search has no result and no search input
 * Shows the center of the map view as a new area
 * 2. Search has no result and a not found search input
 * Shows the name of the search input
 * 3. Search has an active selection
 * Shows the geomodel and the name of it
 */
public class CnGeoFenceEditFragment extends BaseFragment implements SearchViewCallback, CnMapViewCallback {

    public static final String TAG = CnGeoFenceEditFragment.class.getSimpleName();
    public SearchGeoView searchView;
    CnEditGeoFenceMapView editGeoFenceMapView;
    CnGeofenceDetailView geofenceDetailView;
    AlertsManager alertsManager;
    CnSearchManager searchManager;
    CnLocationManager locationManager;
    /**
     * Title shown for the CURRENT_LOCATION_SELECTED state; setTitle is called with false there, so
     * the search input is cleared rather than filled with it.
     */
    String currentLocationTitle;
    /**
     * Title shown and saved for the NEW_AREA state, again with the search input cleared.
     */
    String newAreaTitle;
    //determines the type of geofence from creation
    CnGeofenceMainFragment.GeoFenceState geoFenceState;
    //if the user selected the current vehicle position for creating a geofence this will be true
    boolean createNewGeoFenceFromCurrentDevicePosition = false;
    //the state of the ui for the edit fragment
    private State currentState;
    /**
     * Marker for a loaded geofence definition; clearMap removes it from the map on every state
     * change.
     */
    private Marker markerOfGeoFenceDefinition;

    /**
     * Pairs the selected search result with its map marker; non-null only while a search result is
     * shown, because clearMap removes the marker and nulls this field.
     */
    private CnGeoModelMarker geoModelMarkerFromSearch = null;
    /**
     * Replaced by reference, not copied, in setListOfSearchResults.
     */
    private List<CnGooglePlaceGeoModel> listOfSearchResults = new ArrayList<>();
    /**
     * Name that saveEdit stores as the alias; onSearchCancel also writes it back into the search
     * input.
     */
    private String nameOfGeoFenceOnSave;
    /**
     * Set to the first result of a new result list or to the search manager's selection on
     * NewResultSelectedEvent.
     */
    private CnGeoModel selectedGeoModel;

    /**
     * Callbacks are attached before initUI so the search and map views can report back; camera
     * callbacks stay off until the end of initUI.
     */
    void initGeofenceEditBoundaryFragment() {
        //set callbacks
        searchView.setCallback(this);
        editGeoFenceMapView.setMapViewCallback(this);
        //init ui
        initUI();

        editGeoFenceMapView.afterViewDoing();

        editGeoFenceMapView.changerectangleDragIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        //register for events
        EventBus.getDefault().register(this);

        // Returns before the deactivation check, so in flight or garage mode only the main menu
        // event is posted; the subscription stays until onPause.
        if (isVehicleInFlightOrGarageMode()) {
            //the car is not allowed to edit, switch to the main menu
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // cancelEdit leaves the fragment in the way that matches geoFenceState.
        if (alertsManager.isGeofenceDeactivated()) {
            cancelEdit();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, mirroring registration in onResume, so no toolbar or
        // search event reaches a paused fragment.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // Both creation states get Next, which saves and hands on to the parent's next step;
        // editing gets Ok, which saves and pops.
        if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL || geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Splitview_BTN_Next), new GeofenceToolbar.NextClickedEvent());
        } else {
            // for edit state
            event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Overall_BTN_Okay), new GeofenceToolbar.OkClickedEvent());
        }
        // Blocks Next/Ok while a search term has no match; each state method sets currentState
        // before calling updateToolbar so this check sees the new state.
        if (currentState == State.ADDRESS_NOT_FOUND) {
            event.disableRightButton();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // If the search view consumes the back press, the fragment stays and the selected
        // definition is kept.
        if (searchView.handleBackPress()) {
            //we handled the back click
            return true;
        }
        //reset the state on base fragment
        if (geoFenceState != CnGeofenceMainFragment.GeoFenceState.DEFAULT) {
            alertsManager.setSelectedGeofenceDefinition(null);
        }
        //we are finished with this fragment and let the parent handle it
        return false;
    }

    @Override
    public void onMapViewReady() {

    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {
        // Ignores camera updates without a target so the states below always get a position.
        if (cameraPosition == null || cameraPosition.target == null) {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
            return;
        }

        LatLng latLng = cameraPosition.target;
        if (searchView != null) {
            searchView.setSearchCenter(latLng);
        }
        // First camera move after centring on the device: state becomes NEW_AREA and a geocode
        // starts, but the title stays currentLocationTitle because updateUIForNewArea is not
        // called; later moves go through updateUIForNewArea and show newAreaTitle.
        if (currentState == State.CURRENT_LOCATION_SELECTED) {
            //the user moved the map to his currentPosition and we have to trigger a new geocode
            L.i("Zooming on current device position");
            currentState = State.NEW_AREA;
            geofenceDetailView.startGeoCodingFor(latLng);
        } else if (currentState == State.ADDRESS_NOT_FOUND) {
            //the user has moved the map after a search term was not found, we start a new geocoder to get an address from that position
            updateToolbar();
            // Leaves ADDRESS_NOT_FOUND, so the disabled right button is enabled again. In
            // GEO_MODEL_FROM_SEARCH and GEO_FENCE_DEFINITION, camera moves only update the search
            // centre.
            updateUIForNewArea(latLng);
        } else if (currentState == State.NEW_AREA) {
            updateUIForNewArea(latLng);
        }
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        // Only moves the camera; the resulting onCenterOfMapChanged then updates the search centre
        // and, in NEW_AREA, re-geocodes.
        editGeoFenceMapView.centerMapAt(marker.getPosition());
        return false;
    }

    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {
        LatLngBounds boundsOfCDPANdGeoFence;
        LatLngBounds geoFenceBoundary;
        // currentState must not be null here; initUI sets it on every branch before camera
        // callbacks are enabled.
        switch (currentState) {
            case CURRENT_LOCATION_SELECTED:
            case NEW_AREA:
            case ADDRESS_NOT_FOUND:
                //center on current device position directly
                initUiForCurrentLocation(currentLocation);
                editGeoFenceMapView.centerMapAt(currentLocation);
                break;
            // geoModelMarkerFromSearch is set whenever this state is entered, so its geo model can
            // be used without a null check.
            case GEO_MODEL_FROM_SEARCH:
                //the user centered map to the current position and address from search. We have build and include the both positions for zooming
                LatLngBounds boundsCDPAndGeoModel = LatLngBounds.builder()
                        .include(currentLocation)
                        .include(geoModelMarkerFromSearch.getGeoModel().getLatLng())
                        .build();
                // Zooms so both the device and the search result are visible, with a padding of
                // 50.
                editGeoFenceMapView.zoomToBoundary(boundsCDPAndGeoModel, true, 50);
                break;
            case GEO_FENCE_DEFINITION:
                //the user centered map to the current position and need to build bounds for the area of the defined geofence

                Area areaOfDefinition = alertsManager.getSelectedGeofenceDefinition().getArea();
                // An ellipse area takes precedence when both shapes are present.
                if (areaOfDefinition.getEllipseArea() != null) {
                    geoFenceBoundary = Tools.GetGaoDeLatLngBounds(areaOfDefinition.getEllipseArea().getCircleLatLngBounds());
                } else if (areaOfDefinition.getRectangleArea() != null) {
                    geoFenceBoundary = Tools.GetGaoDeLatLngBounds(areaOfDefinition.getRectangleArea().getRectangleLatLngBounds());
                } else {
                    L.w("Zooming to geofence with invalid LatLngBoundary!");
                    // With neither shape there are no bounds to combine, so the map just centres
                    // on the map view's own current location.
                    editGeoFenceMapView.centerMapAt(editGeoFenceMapView.getCurrentLocation());
                    return;
                }
                // The box grows to cover the device and both fence corners; a device north of the
                // fence, for example, moves the north edge up to the device.
                boundsOfCDPANdGeoFence = LatLngBounds.builder()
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
    public void onLocationChangeUpdate(LatLng currentLocation) {

    }

    @Override
    public void onLocationAccessDenied() {

    }

    @Override
    public void onSearchLoading() {

    }

    @Override
    public void onSearchItemSelected(CnGeoModel geoModel) {
        //get the geo model from cnsearch
        updateUIForNewSelectedItem(geoModel);
    }

    @Override
    public void onSearchGoogleResults(List<CnGooglePlaceGeoModel> listOfResults, String searchTerm) {
        // The search manager stores the term before it is replaced for display below.
        searchManager.setListOfSearchGeoResults(listOfResults, searchTerm);
        // Only this exact combined term is swapped for a shorter text, and only in the search
        // input; the manager keeps the original.
        if (searchTerm.equals("进口大众销售|进口大众维修")) {
            searchTerm = "大众";
        }
        searchView.setSearchInputText(searchTerm);
        setListOfSearchResults(listOfResults, searchTerm);
    }

    /**
     * Shows a new result list: every result gets a marker, the first becomes the selection and the
     * UI switches to GEO_MODEL_FROM_SEARCH.
     */
    public void setListOfSearchResults(List<CnGooglePlaceGeoModel> listOfSearchResults, String searchTerm) {
        editGeoFenceMapView.clearMapMarker();
        this.listOfSearchResults.clear();
        this.listOfSearchResults = listOfSearchResults;
        // On an empty list selectedGeoModel keeps its earlier value, so the call below shows the
        // previous selection again, or does nothing if there was none.
        if (this.listOfSearchResults.size() > 0) {
            selectedGeoModel = this.listOfSearchResults.get(0);
        }
        clearMap();

        // updateUIForNewSelectedItem later removes the paired marker and adds its own marker for
        // the selection.
        for (CnGooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
            Marker marker = editGeoFenceMapView.addMapMarker(googlePlaceSearchMapModel, true);
            if (googlePlaceSearchMapModel == selectedGeoModel) {
                geoModelMarkerFromSearch = new CnGeoModelMarker(googlePlaceSearchMapModel, marker);
            }
        }

        updateUIForNewSelectedItem(selectedGeoModel);
        // The list icon is shown only when there is at least one result.
        if (listOfSearchResults != null) {
            if (listOfSearchResults.isEmpty() == false) {
                searchView.showListIcon(true);
            } else {
                searchView.showListIcon(false);
            }
        } else {
            searchView.showListIcon(false);
        }
    }

    @Override
    public void onSearchError(CnSearchView.SearchViewError error, String searchTerm) {
        // A failed search moves to ADDRESS_NOT_FOUND with the search term as title.
        updateUIForErrorFromSearch(searchTerm);
    }

    @Override
    public void onSearchDeleteIconClick() {
        // Clearing the search falls back to a new area at the current map centre.
        updateUIForNewArea(editGeoFenceMapView.getCenterOfMap());
    }

    @Override
    public void onSearchCancel() {
        // Only these states have a real name to restore; in the other states the input is left as
        // it is.
        if (currentState == State.GEO_MODEL_FROM_SEARCH
                || currentState == State.GEO_FENCE_DEFINITION) {
            searchView.setSearchInputText(nameOfGeoFenceOnSave);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        // Saves before navigation so the next step reads the updated alias and boundary; the same
        // geoFenceState is passed along.
        saveEdit();
        parentFragment().showFragmentForState(2,
                geoFenceState
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.OkClickedEvent event) {
        saveEdit();

        // Definitions are flagged through markGeofenceDefinitionsDirty before this fragment is
        // popped.
        alertsManager.markGeofenceDefinitionsDirty();
        parentFragment().popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        cancelEdit();
    }

    /**
     * Coordinates are stored as strings; Double.valueOf throws NumberFormatException for text that
     * is not a number.
     */
    private void initUI() {
        DBBoundaryData dbBoundaryData = alertsManager.getSelectBoundaryData();
        editGeoFenceMapView.drawGeoFenceForArea(dbBoundaryData);

        double latitude = Double.valueOf(dbBoundaryData.getCircleLatitude());
        double longitude = Double.valueOf(dbBoundaryData.getCircleLongitude());
        LatLng latLng = new LatLng(latitude, longitude);

        // The device-position flag wins over geoFenceState; otherwise only the list creation
        // starts as a new area and every other state shows the stored definition.
        if (createNewGeoFenceFromCurrentDevicePosition) {
            initUiForCurrentLocation(latLng);
        } else {
            if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
                updateUIForNewArea(latLng);
            } else {
                //this is for contextpane and editing a selected geofence on the active geofence list
                initUIForGeoFenceDefinition(dbBoundaryData);
            }
        }
        //after all the map has moved to that position we enable the callback
        editGeoFenceMapView.setCameraCallbackEnabled(true);

        // Lets the search view work with the same detail view this fragment updates.
        searchView.setGeofenceDetailView(geofenceDetailView);

    }

    /**
     * Sets both the name that saveEdit stores and the detail title; with false the search input is
     * emptied so a generic title is not shown as search text.
     */
    private void setTitle(String newTitleForGeofence, boolean setNameInSearchInput) {
        nameOfGeoFenceOnSave = newTitleForGeofence;
        geofenceDetailView.setTitle(newTitleForGeofence);
        if (setNameInSearchInput) {
            searchView.setSearchInputText(newTitleForGeofence);
        } else {
            searchView.clearSearchInput();
        }
    }

    /**
     * Starts the CURRENT_LOCATION_SELECTED state with new-area drawing on and geocodes the given
     * position.
     */
    void initUiForCurrentLocation(LatLng currentPosition) {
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
        markerOfGeoFenceDefinition = editGeoFenceMapView.addMapMarker(Tools.GetGaoDeLatLng(geofencingDefinition.getCenter()), true);
        setTitle(geofencingDefinition.getName(), true);
        geofenceDetailView.startGeoCodingFor(Tools.GetGaoDeLatLng(geofencingDefinition.getCenter()));
        // Integer.MIN_VALUE marks a definition without an icon; then the detail view keeps its
        // previous icon.
        if (geofencingDefinition.getResourceID() != Integer.MIN_VALUE) {
            geofenceDetailView.setIconResourceId(geofencingDefinition.getResourceID());
        }
    }

    /**
     * Same as the overload above, but reads the centre from the boundary's circle coordinates and
     * always uses the default place icon.
     */
    void initUIForGeoFenceDefinition(DBBoundaryData dbBoundaryData) {
        currentState = State.GEO_FENCE_DEFINITION;
        updateToolbar();
        clearMap();
        double latitude = Double.valueOf(dbBoundaryData.getCircleLatitude());
        double longitude = Double.valueOf(dbBoundaryData.getCircleLongitude());
        LatLng latLng = new LatLng(latitude, longitude);

        markerOfGeoFenceDefinition = editGeoFenceMapView.addMapMarker(latLng, true);
        setTitle(dbBoundaryData.getAliasName(), true);
        geofenceDetailView.startGeoCodingFor(latLng);
        geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
    }

    void updateUIForNewSelectedItem(CnGeoModel selectedItem) {
        // A null item leaves the state, markers and toolbar unchanged.
        if (selectedItem == null) {
            return;
        }
        currentState = State.GEO_MODEL_FROM_SEARCH;
        updateToolbar();
        clearMap();
        Marker marker = editGeoFenceMapView.addMapMarker(selectedItem, true);
        geoModelMarkerFromSearch = new CnGeoModelMarker(selectedItem, marker);

        // Search results are shown as a marker, so new-area drawing is turned off and the map
        // centres on the result.
        editGeoFenceMapView.setIsNewAreaMode(false);
        editGeoFenceMapView.centerMapAt(selectedItem.getLatLng());
        setTitle(selectedItem.getName(), true);

        //set address and icon to our detail view
        geofenceDetailView.setAddress(selectedItem);
        geofenceDetailView.setIconResourceId(selectedItem.getType().defaultIconResourceId);
    }

    /**
     * Clears any marker, turns on new-area drawing and geocodes the given position to fill the
     * detail view.
     */
    void updateUIForNewArea(LatLng newArea) {
        currentState = State.NEW_AREA;
        updateToolbar();
        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(newAreaTitle, false);
        searchView.clearSearchInput();

        geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        geofenceDetailView.startGeoCodingFor(newArea);
    }

    void updateUIForErrorFromSearch(String ErrorItem) {
        currentState = State.ADDRESS_NOT_FOUND;
        updateToolbar();
        clearMap();
        // New-area drawing is off and geocoding is given null instead of a position, since there
        // is no place for the unmatched term.
        editGeoFenceMapView.setIsNewAreaMode(false);
        searchView.clearSearchInput();

        // The unmatched term becomes the title and thus the name saved if the user continues once
        // the map is moved.
        setTitle(ErrorItem, true);
        geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        geofenceDetailView.startGeoCodingFor(null);
    }

    /**
     * Writes the current name into the selected boundary data, then lets the map view update the
     * boundary.
     */
    private void saveEdit() {
        DBBoundaryData currentBoundaryData = alertsManager.getSelectBoundaryData();
        currentBoundaryData.setAliasName(nameOfGeoFenceOnSave);
        editGeoFenceMapView.updateBoundary(currentBoundaryData);
    }

    private void cancelEdit() {
        // The context-model creation closes through the main activity, the list creation and edit
        // through the parent fragment; any state not listed falls to the DEFAULT case.
        switch (geoFenceState) {
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                //we need to reset the selected GeofenceDefinition
                alertsManager.setSelectedGeofenceDefinition(null);
                //pop this fragment from main activity
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;
            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                //we need to reset the selected GeofenceDefinition
                alertsManager.setSelectedGeofenceDefinition(null);
                //tell the parent fragment to remove us
                parentFragment().popCurrentChildFragment();
                break;
            default:
            case DEFAULT:
                parentFragment().popCurrentChildFragment();
                break;
        }
    }

    /**
     * Throws ClassCastException if the parent is not a CnGeofenceMainFragment.
     */
    private CnGeofenceMainFragment parentFragment() {
        //the parent fragment of this view
        return (CnGeofenceMainFragment) getParentFragment();
    }

    /**
     * Called at the start of each state change so only the new state's marker remains.
     */
    private void clearMap() {
        if (geoModelMarkerFromSearch != null) {
            geoModelMarkerFromSearch.getMarker().remove();
        }
        geoModelMarkerFromSearch = null;
        if (markerOfGeoFenceDefinition != null) {
            markerOfGeoFenceDefinition.remove();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
        // Takes the selection from the search manager; a null selection leaves the current state
        // unchanged.
        selectedGeoModel = searchManager.getSelectedGeoModel();
        if (selectedGeoModel == null) {
            return;
        }
        editGeoFenceMapView.centerMapAt(selectedGeoModel.getLatLng());
        updateUIForNewSelectedItem(selectedGeoModel);
    }

    /**
     * Each value is set by one UI method: GEO_FENCE_DEFINITION by initUIForGeoFenceDefinition,
     * GEO_MODEL_FROM_SEARCH by updateUIForNewSelectedItem, CURRENT_LOCATION_SELECTED by
     * initUiForCurrentLocation, NEW_AREA by updateUIForNewArea or a camera move, ADDRESS_NOT_FOUND
     * by updateUIForErrorFromSearch.
     */
    private enum State {
        //show geofence definition
        GEO_FENCE_DEFINITION,
        //search has a selected geomodel
        GEO_MODEL_FROM_SEARCH,
        //current position selected from cdp or button click
        CURRENT_LOCATION_SELECTED,
        //cdp from map/camera moved
        NEW_AREA,
        //search term was not found
        ADDRESS_NOT_FOUND
    }

}
