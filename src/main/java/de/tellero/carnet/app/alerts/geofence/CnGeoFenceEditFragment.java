/*
 * Lets the user edit a geofence area on an AMap map and keeps a detail view (title, address,
 * icon), the search view and the toolbar in step with it. A private State value records what the
 * screen currently shows: a stored definition, a search result, the device position, a free new
 * area or a failed search. That state decides how camera moves, marker taps, search results and
 * the location button change the UI. The definition being edited is the one selected in
 * AlertsManager: Next and Okay write the name and boundary into it, and Cancel or a back press may
 * drop it. Bus registration runs from onResume to onPause, and initUI needs the manager and view
 * fields set because it uses them without null checks.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.alerts.geofence.ui.CnEditGeoFenceMapView;
import de.tellero.carnet.app.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.model.CnGeoModelMarker;
import de.tellero.carnet.app.base.ui.CnMapViewCallback;
import de.tellero.carnet.app.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.app.cnsearch.ui.SearchView;
import de.tellero.carnet.app.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnGeoFenceEditFragment extends BaseFragment implements SearchViewCallback, CnMapViewCallback, AMap.OnCameraChangeListener {
    public static final String TAG = CnGeoFenceEditFragment.class.getSimpleName();

    /* ====== Manager Fields ===================================================================================== */
    CnLocationManager locationManager;
    /**
     * Supplies paged place results, the context result list and the currently selected GeoModel
     * used by the search callbacks and bus handlers.
     */
    SearchManager searchManager;
    /**
     * Holds the selected GeofencingDefinition that is edited in place; saveEdit writes into it,
     * and the cancel and back paths may set it to null.
     */
    AlertsManager alertsManager;

    /* ====== Config Fields ===================================================================================== */
    boolean createNewGeoFenceFromCurrentDevicePosition = false;

    /* ====== Data Fields ===================================================================================== */
    CnGeofenceMainFragment.GeoFenceState geoFenceState;

    /* ====== UI Fields ===================================================================================== */
    public SearchGeoView searchView;
    /**
     * Map view that draws the fence, owns the result markers and reports camera changes through
     * the CnMapViewCallback methods.
     */
    CnEditGeoFenceMapView editGeoFenceMapView;
    CnGeofenceDetailView geofenceDetailView;
    /**
     * Mirrors the user-visible hint; updateUIForNewArea and updateUIForNewAreaInSearch refresh the
     * toolbar only while this is true.
     */
    protected boolean isVisible;
    String currentLocationTitle;
    String newAreaTitle;
    /**
     * Last title given to setTitle while the detail view exists; saveEdit stores it as the
     * definition name and onSearchCancel puts it back into the search input.
     */
    private String nameOfGeoFenceOnSave;

    /* ====== Mapping Search Data ===================================================================================== */
    private GeoModel selectedGeoModel;
    /**
     * Only the marker of the last result added by setListOfSearchResults is kept here; clearMap
     * removes just this marker, while clearMapMarker clears the rest.
     */
    private CnGeoModelMarker geoModelMarkerFromSearch = null;

    private int pageNumStr = 1;
    /**
     * Owned list that is cleared and refilled from each new result set, so earlier results never
     * linger.
     */
    private List<GooglePlaceGeoModel> listOfSearchResults = new ArrayList<>();
    /**
     * Every branch of initUI ends in a method that assigns this, so it is set once the fragment
     * has resumed.
     */
    private State currentState;

    /* ====== Lifecycle Methods ===================================================================================== */

    void initGeofenceEditBoundaryFragment() {
        // The map view callback is attached before initUI turns on camera callbacks, so camera
        // changes reach this fragment from the start.
        searchView.setCallback(this);
        editGeoFenceMapView.setMapViewCallback(this);
        initUI();
        // Gives the map view this fragment's handler, so messages 1, 2 and 777 from it are handled
        // by mhandler below.
        editGeoFenceMapView.setMhandler(mhandler);
        editGeoFenceMapView.afterViewDoing();
        editGeoFenceMapView.changerectangleDragIcon();
        // Starting at 0 means the first camera change is not taken as the user leaving a search
        // result.
        ModApp.changecount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // App-wide flag that stays true from resume until onDestroy; onPause does not clear it.
        ModApp.getInstance().is_GeoSearch = true;
        // Both registrations are undone in onPause, so only sticky events survive while the
        // fragment is paused.
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(searchView);
        // initUI runs on every resume, so coming back redraws the area and resets the state from
        // the selected definition.
        initUI();
        // Flight or garage mode sends the user to the main menu; otherwise a geofence deactivated
        // meanwhile closes the editor through cancelEdit.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if (alertsManager.isGeofenceDeactivated()) {
            // leave fragment if current geofence was deactivated
            cancelEdit();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(searchView);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();

        // Both create flows offer Cancel and Next to reach the next phase; editing an existing
        // fence offers Cancel and Okay, which saves and closes.
        if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL || geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Overall_BTN_Next), new GeofenceToolbar.NextClickedEvent());
        } else {
            event.showTwoButtonLayout(
                    getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(),
                    getContext().getString(R.string.Overall_BTN_Okay), new GeofenceToolbar.OkClickedEvent());
        }

        // With a failed search the right button is disabled, so neither Next nor Okay can save an
        // area without an address.
        if (currentState == State.ADDRESS_NOT_FOUND) {
            event.disableRightButton();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        ModApp.getInstance().is_GeoSearch = false;
        super.onDestroy();
    }

    /* ====== Map View Callback ===================================================================================== */

    @Override
    public void onMapViewReady() {
        //empty
    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {
        // The state is logged before validation so every callback, including ones with a null
        // position, shows up in the log.
        L.e("onCenterOfMapChanged with invalid cameraPosition===" + currentState + "==currentState==" + (currentState == State.GEO_MODEL_FROM_SEARCH));
        if (cameraPosition == null || cameraPosition.target == null) {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
            return;
        }

        LatLng centerOfMap = cameraPosition.target;

        // The search center follows the map only while no search result is shown, so the result's
        // search area is not replaced.
        if (searchView != null && currentState != State.GEO_MODEL_FROM_SEARCH) {
            searchView.setSearchCenter(centerOfMap);
        }
        // A count above 0 (set by handler message 777) means the user moved off the result: the
        // state drops to NEW_AREA and the search text is cleared, and the NEW_AREA branch below
        // then geocodes the new center.
        if (ModApp.changecount > 0 && currentState == State.GEO_MODEL_FROM_SEARCH) {
            currentState = State.NEW_AREA;
            searchView.clearsearch2();
        }

        // CURRENT_LOCATION_SELECTED lasts one camera change: the first settle geocodes the center
        // and switches to NEW_AREA, so later moves go through updateUIForNewArea.
        if (currentState == State.CURRENT_LOCATION_SELECTED) {
            L.i("Zooming on current device position");

            currentState = State.NEW_AREA;
            geofenceDetailView.startGeoCodingFor(centerOfMap);
        } else if (currentState == State.ADDRESS_NOT_FOUND) {
            // The toolbar is built while the state is still ADDRESS_NOT_FOUND, so the right button
            // stays disabled; updateUIForNewArea then sets NEW_AREA and, if visible, rebuilds it
            // enabled.
            updateToolbar();
            updateUIForNewArea(centerOfMap);
        } else if (currentState == State.NEW_AREA) {
            updateUIForNewArea(centerOfMap);
        } else if (currentState == State.GEO_FENCE_DEFINITION) {
            // A stored definition keeps its state on camera moves; only the current-position label
            // is written when that flag is set.
            if (createNewGeoFenceFromCurrentDevicePosition) {
                searchView.setSearchInputText(getContext().getString(R.string.Splitview_Text_CDP));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        L.e("onCenterOfMapChanged UpdateCenterOfGoogleMapsEvent===" + currentState + "==currentState==" + (currentState == State.GEO_MODEL_FROM_SEARCH));
        // Same guard as in onCenterOfMapChanged: a shown search result keeps its own search
        // center.
        if (currentState != State.GEO_MODEL_FROM_SEARCH) {
            searchView.setSearchCenter(event.getCenterOfMap());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        // The map recenters on any tapped marker, but only markers carrying a model, as attached
        // in setListOfSearchResults, change the selection.
        editGeoFenceMapView.centerMapAt(marker.getPosition());
        if (marker.getObject() != null) {
            GooglePlaceGeoModel geoModel = (GooglePlaceGeoModel) marker.getObject();
            if (geoModel != null) {
                currentState = State.CURRENT_LOCATION_SELECTED;
                ModApp.changecount = 0;
                L.e("updateUIForNewSelectedItem", "onMarkerOnMapCLick");
                updateUIForNewSelectedItem(geoModel);
            }
        }

        return false;
    }
    /* ====== Map Callback Methods ===================================================================================== */


    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {
        // Picks the camera framing by state; initUI sets the state before this can run.
        switch (currentState) {
            case ADDRESS_NOT_FOUND:
            case NEW_AREA:
            case CURRENT_LOCATION_SELECTED:
                // States with no fixed target re-geocode the device position and recenter on it.
                initUiForCurrentLocation(currentLocation);
                editGeoFenceMapView.centerMapAt(currentLocation);
                break;

            // Frames both the device position and the last search marker, with 50 px padding, or
            // centers on the device position when no search marker is kept.
            case GEO_MODEL_FROM_SEARCH:
                if (geoModelMarkerFromSearch == null) {
                    editGeoFenceMapView.centerMapAt(currentLocation);
                    break;
                }
                // calculate boundary which contains CDP and geoModel from last search
                LatLngBounds boundsCDPAndGeoModel = LatLngBounds.builder().include(currentLocation).include(geoModelMarkerFromSearch.getGeoModel().getLatLng()).build();
                editGeoFenceMapView.zoomToBoundary(boundsCDPAndGeoModel, true, 50);
                break;
            case GEO_FENCE_DEFINITION:
                // including geofence boundary and CDP in zoom window
                Area area = alertsManager.getSelectedGeofenceDefinition().getArea();
                LatLngBounds geoFenceBoundary;
                // An ellipse area takes precedence over a rectangle; either set of bounds is
                // converted to the AMap type by Tools.
                if (area.getEllipseArea() != null) {
                    geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getEllipseArea().getCircleLatLngBounds());
                } else if (area.getRectangleArea() != null) {
                    geoFenceBoundary = Tools.GetGaoDeLatLngBounds(area.getRectangleArea().getRectangleLatLngBounds());
                } else {
                    // Without a shape the map centers on the map view's own stored location, not
                    // on the argument, and no zoom is applied.
                    L.w("Zooming to geofence with invalid LatLngBoundary!");

                    // let's just zoom to CPD
                    editGeoFenceMapView.centerMapAt(editGeoFenceMapView.getCurrentLocation());
                    return;
                }

                // Adding the fence's southwest and northeast corners is enough to keep its whole
                // bounding box in view together with the device.
                LatLngBounds boundsOfCDPANdGeoFence = LatLngBounds.builder().include(currentLocation).include(geoFenceBoundary.southwest).include(geoFenceBoundary.northeast).build();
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

    /* ====== Search Callback Methods ===================================================================================== */

    @Override
    public void onSearchLoading() {
    }

    @Override
    public void onSearchItemSelected(GeoModel selectedItem) {
        // The input is refilled from the search view's stored string before the selection is
        // shown.
        searchView.setSearchInputText(searchView.getSearch_str());
        L.e("updateUIForNewSelectedItem", "onSearchItemSelected");
        updateUIForNewSelectedItem(selectedItem);
    }

    @Override
    public boolean handleBackPress() {
        // The sticky events are posted before the search view is asked, and the selection is
        // cleared only when the search view does not consume the press. A subscriber that
        // registers later still gets the clear and close events.
        EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());
        EventBus.getDefault().postSticky(new Main.CloseDrawerEvent());
        EventBus.getDefault().post(new MapEvents.SetMultiSourceSearchListenerEvent());
        if (searchView.handleBackPress()) {
            return true;
        }
        // The selected definition is dropped only when the back press leaves this screen.
        alertsManager.setSelectedGeofenceDefinition(null);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.pageNum event) {
        // Every parsed value, including -1 and 3, ends up stored in pageNumStr.
        int x = Integer.valueOf(event.getPage());
        if (x != -1) {
            this.pageNumStr = x;
        }
        if (x == -1) {
            this.pageNumStr = x;
        } else if (3 == x) {
            this.pageNumStr = x;
        }
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        // Pages beyond 3 are ignored; pages 1 to 3 go to searchManager together with the last page
        // number.
        if (searchView.getPageNum() <= 3) {
            searchManager.setListOfSearchResults(listOfResults, searchTerm, searchView.getLastpagenum(), searchView.getPageNum());
        }
    }

    public void setListOfSearchResults(List<GooglePlaceGeoModel> listOfSearchResults, String searchTerm) {
        searchView.setSearchInputText(searchTerm);
        // clearMapMarker removes the map view's result markers and clearMap removes the kept
        // search marker, so no earlier result stays drawn.
        editGeoFenceMapView.clearMapMarker();
        clearMap();
        this.listOfSearchResults.clear();
        this.listOfSearchResults.addAll(listOfSearchResults);

        if (!this.listOfSearchResults.isEmpty()) {
            // The first result becomes the selection; an empty list keeps the previous
            // selectedGeoModel.
            this.selectedGeoModel = (this.listOfSearchResults.get(0));
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Each result gets a marker carrying its model, so onMarkerOnMapCLick can recover it;
        // after the loop only the last marker is kept in geoModelMarkerFromSearch.
        for (int i = 0; i < listOfSearchResults.size(); i++) {
            GooglePlaceGeoModel gpsm = listOfSearchResults.get(i);
            Marker marker = editGeoFenceMapView.addMapMarker(gpsm, false);
            marker.setObject(gpsm);

            CnGeoModelMarker geoModelMarker = new CnGeoModelMarker(gpsm, marker);
            geoModelMarkerFromSearch = geoModelMarker;
            boundsBuilder.include(gpsm.getMarker().getPosition());
        }

        // show all result markers, then apply a fixed zoom level
        editGeoFenceMapView.getaMap().moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
        // zoomTo keeps the target from the bounds fit and replaces only its zoom.
        editGeoFenceMapView.getaMap().moveCamera(CameraUpdateFactory.zoomTo(15));
        // The count and state are reset before the selection is shown, so the camera move to the
        // result is not taken as the user leaving it.
        ModApp.changecount = 0;
        currentState = State.GEO_MODEL_FROM_SEARCH;
        L.e("updateUIForNewSelectedItem", "setListOfSearchResults");
        updateUIForNewSelectedItem(selectedGeoModel);
        // The list icon appears only for two or more results; a single result or none hides it.
        if (listOfSearchResults != null) {
            if (!listOfSearchResults.isEmpty() && listOfSearchResults.size() != 1) {
                this.searchView.showListIcon(true);
            } else {
                this.searchView.showListIcon(false);
            }
        } else {
            this.searchView.showListIcon(false);
        }
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
        // Any search error switches to ADDRESS_NOT_FOUND and shows the failed term as the title.
        updateUIForErrorFromSearch(searchTerm);
    }

    @Override
    public void onSearchDeleteIconClick() {

        // Deleting the search turns the current map center into a new area that is geocoded again.
        editGeoFenceMapView.clearMapMarker();
        updateUIForNewArea(editGeoFenceMapView.getCenterOfMap());
    }

    @Override
    public void onSearchCancel() {
        // Only result and definition states restore the saved title, because other states show
        // their own labels.
        if (currentState == State.GEO_MODEL_FROM_SEARCH || currentState == State.GEO_FENCE_DEFINITION) {
            searchView.setSearchInputText(nameOfGeoFenceOnSave); //restore last save tile at cancel button
        }
        // The list icon comes back if context results are still kept by searchManager.
        if (searchManager.hasGooglePlaceContextResults()) {
            this.searchView.showListIcon(true);
        } else {
            this.searchView.showListIcon(false);
        }
    }

    @Override
    public void onDealersSearchDeleteIconClick() {
    }


    /* ====== Geofence Toolbar Callback Methods ===================================================================================== */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.NextClickedEvent event) {
        // The name and boundary are saved before the parent switches to phase 2 with the same flow
        // state.
        saveEdit();
        parentFragment().showFragmentForState(2, geoFenceState); // let's change the state the next phase
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.OkClickedEvent event) {
        // Saving happens before the alerts manager flags its definitions as changed and this child
        // is popped.
        saveEdit();
        alertsManager.markGeofenceDefinitionsDirty();
        parentFragment().popCurrentChildFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelClickedEvent event) {
        cancelEdit();
    }


    /* ====== Geofence Callback Methods ===================================================================================== */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.ChangeCurrentDevicePositionEvent event) {
        // Read by initUI and by the GEO_FENCE_DEFINITION branch of onCenterOfMapChanged.
        createNewGeoFenceFromCurrentDevicePosition = event.getCreateNewGeoFenceFromCurrentDevicePosition();
    }

    /* ====== UI Update ===================================================================================== */

    private void initUI() {
        // The selected definition's area is drawn first, and then the screen state is chosen from
        // the flag and the flow.
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        editGeoFenceMapView.drawGeoFenceForArea(geofencingDefinition.getArea());
        // With the flag set, the list flow shows the definition center as a new area, and other
        // flows treat it as the current location.
        if (createNewGeoFenceFromCurrentDevicePosition) {
            if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
                LatLng latLng = Tools.GetGaoDeLatLng(geofencingDefinition.getCenter());
                updateUIForNewArea(latLng);
            } else {
                LatLng latLng = Tools.GetGaoDeLatLng(geofencingDefinition.getCenter());
                initUiForCurrentLocation(latLng);
            }
        } else {

            // Without the flag, the list flow shows a stored definition only when it has a
            // non-empty name and otherwise a new area at its center; other flows always show the
            // definition.
            if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
                if (geofencingDefinition != null) {
                    if (geofencingDefinition.getName() != null && !"".equals(geofencingDefinition.getName())) {
                        initUIForGeoFenceDefinition(geofencingDefinition);
                    } else {
                        LatLng latLng = Tools.GetGaoDeLatLng(geofencingDefinition.getCenter());
                        updateUIForNewArea(latLng);
                    }
                } else {
                    LatLng latLng = Tools.GetGaoDeLatLng(geofencingDefinition.getCenter());
                    updateUIForNewArea(latLng);
                }
            } else {
                initUIForGeoFenceDefinition(geofencingDefinition);
            }

            // The definition name becomes the title only on this branch and only when it is
            // non-empty.
            if (geofencingDefinition.getName() != null && !"".equals(geofencingDefinition.getName())) {
                setTitle(geofencingDefinition.getName(), false);
            }
        }

        // Camera callbacks are enabled only after one of the branches above has set currentState.
        editGeoFenceMapView.setCameraCallbackEnabled(true);
        // Lets the search view reach the same detail view this fragment updates.
        searchView.setGeofenceDetailView(geofenceDetailView);
    }

    private void setTitle(String newTitleForGeofence, boolean setNameInSearchInput) {
        if (geofenceDetailView != null) {
            // The stored save name follows the shown title only while the detail view exists.
            nameOfGeoFenceOnSave = newTitleForGeofence;
            geofenceDetailView.setTitle(newTitleForGeofence);
        }
    }

    void initUiForCurrentLocation(LatLng currentPosition) {
        // In the list flow the state becomes NEW_AREA instead, so camera changes go through
        // updateUIForNewArea and not the one-change location state.
        currentState = State.CURRENT_LOCATION_SELECTED;
        if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            currentState = State.NEW_AREA;
        }
        // The toolbar is rebuilt after the state is chosen, so its buttons match that state.
        updateToolbar();
        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(currentLocationTitle, false);
        geofenceDetailView.startGeoCodingFor(currentPosition);
    }

    void initUIForGeoFenceDefinition(GeofencingDefinition geofencingDefinition) {
        // In the list flow this also becomes NEW_AREA, so later camera moves geocode the new
        // center.
        currentState = State.GEO_FENCE_DEFINITION;
        if (geoFenceState == CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            currentState = State.NEW_AREA;
        }

        updateToolbar();
        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(geofencingDefinition.getName(), true);

        // Only flows other than the list flow show the stored name in the search input.
        if (geoFenceState != CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
            searchView.setSearchInputText(geofencingDefinition.getName());
        }
        geofenceDetailView.startGeoCodingFor(Tools.GetGaoDeLatLng(geofencingDefinition.getCenter()));

        // Integer.MIN_VALUE marks a definition without an icon, which leaves the current icon in
        // place.
        if (geofencingDefinition.getResourceID() != Integer.MIN_VALUE) {
            geofenceDetailView.setIconResourceId(geofencingDefinition.getResourceID());
        }
    }

    void updateUIForNewSelectedItem(GeoModel geoModel) {
        // A null model, for example when no result was selected, leaves the UI unchanged.
        if (geoModel == null) return;

        setTitle(geoModel.getName(), true);
        // A ready address string is used when present and the text view exists; otherwise the
        // address is set from the model's structured address.
        if (!TextUtils.isEmpty(geoModel.getAddressAsString()) && geofenceDetailView != null && geofenceDetailView.getGeoCoderTextView() != null) {
            geofenceDetailView.getGeoCoderTextView().setText(geoModel.getAddressAsString());
            geofenceDetailView.getGeoCoderTextView().setGeoModel(geoModel);
        } else {
            geofenceDetailView.setAddress(geoModel.getAddress());
            geofenceDetailView.setAddress(geoModel);
        }

        // charging POIs get the generic place icon
        if (geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CHARGING_POI_AVAILABLE || geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CHARGING_POI_OCCUPIED || geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CHARGING_POI_UNKNOWN) {

            geofenceDetailView.setIconResourceId(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        } else {
            geofenceDetailView.setIconResourceId(geoModel.getType().defaultIconResourceId);
        }
        // Count and state are set before the camera moves so that move keeps the result selected,
        // and set again after changeCamera in case anything during it changed them.
        ModApp.changecount = 0;
        currentState = State.GEO_MODEL_FROM_SEARCH;
        editGeoFenceMapView.changeCamera(geoModel.getLatLng());
        ModApp.changecount = 0;
        currentState = State.GEO_MODEL_FROM_SEARCH;

    }

    void updateUIForNewAreaInSearch(GeoModel geoModel) {
        // Called after updateUIForNewSelectedItem for a chosen result, so the state ends as
        // GEO_FENCE_DEFINITION and camera moves keep the result instead of geocoding.
        currentState = State.GEO_FENCE_DEFINITION;
        if (isVisible) {
            updateToolbar();
        }
        clearMap();
        editGeoFenceMapView.setIsNewAreaMode(true);
        setTitle(geoModel.getName(), true);

        // Geocoding runs only when the model lacks an address, so a result's own address is not
        // overwritten.
        if (!geoModel.hasAddress()) {
            // re-initialize geocoding
            geofenceDetailView.startGeoCodingFor(geoModel.getLatLng());
        }
        geofenceDetailView.setIconResourceId(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
    }

    void updateUIForErrorFromSearch(String title) {
        currentState = State.ADDRESS_NOT_FOUND;
        updateToolbar();
        clearMap();
        // Unlike the other update methods, this leaves new-area mode off.
        editGeoFenceMapView.setIsNewAreaMode(false);
        searchView.clearSearchInput();

        setTitle(title, true);
        geofenceDetailView.setIconResourceId(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        geofenceDetailView.startGeoCodingFor(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.GeofenceSearchResultsEvent event) {
        String searchTerm = event.getSearchTerm();
        List<GooglePlaceGeoModel> listOfResults = searchManager.getGooglePlaceContextResultList();
        // A null or empty result list leaves the map and the selection unchanged.
        if (listOfResults != null && !listOfResults.isEmpty()) {
            setListOfSearchResults(listOfResults, searchTerm);
        }
    }

    /* ====== UI Helper Methods ===================================================================================== */

    private void saveEdit() {
        // Requires a selected definition; cancel and back-press paths may have set it to null.
        GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
        geofencingDefinition.setName(nameOfGeoFenceOnSave);

        // update selected geofencing definition in case boundary change
        editGeoFenceMapView.updateBoundary(geofencingDefinition);
    }

    private void cancelEdit() {

        // The context-model flow closes through a PopFragmentEvent on the bus, the list flow pops
        // inside the parent, and both drop the selected definition and post a sticky clear;
        // editing an existing fence keeps it.
        switch (geoFenceState) {
            case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
                alertsManager.setSelectedGeofenceDefinition(null);
                EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                break;
            case CREATE_NEW_GEO_FENCE_FROM_LIST:
                alertsManager.setSelectedGeofenceDefinition(null);
                EventBus.getDefault().postSticky(new MapEvents.ClearGeoEditSearchEvent());
                parentFragment().popCurrentChildFragment();
                break;
            default:
                parentFragment().popCurrentChildFragment();
                break;
        }
    }

    private CnGeofenceMainFragment parentFragment() {
        // The cast requires the parent to be a CnGeofenceMainFragment and throws
        // ClassCastException otherwise.
        return (CnGeofenceMainFragment) getParentFragment();
    }

    private void clearMap() {

        // Only the kept search marker is removed; other result markers remain until clearMapMarker
        // runs.
        if (geoModelMarkerFromSearch != null) {
            geoModelMarkerFromSearch.getMarker().remove();
            geoModelMarkerFromSearch = null;
        }
    }

    /**
     * What the detail view currently shows; onCenterOfMapChanged, onMyLocationButtonClick and
     * updateToolbar branch on it.
     */
    private enum State {
        GEO_FENCE_DEFINITION,
        GEO_MODEL_FROM_SEARCH,
        CURRENT_LOCATION_SELECTED,
        NEW_AREA,
        ADDRESS_NOT_FOUND,
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
        // Without a selected model in searchManager the event is ignored.
        selectedGeoModel = searchManager.getSelectedGeoModel();
        if (selectedGeoModel == null) {
            return;
        }
        currentState = State.CURRENT_LOCATION_SELECTED;
        ModApp.changecount = 0;
        L.e("updateUIForNewSelectedItem", "NewResultSelectedEvent");
        // Both updates run in order: the first moves the camera to the result and fills the
        // address, and the second clears the kept marker and ends in GEO_FENCE_DEFINITION.
        updateUIForNewSelectedItem(selectedGeoModel);
        updateUIForNewAreaInSearch(selectedGeoModel);
    }

    private void upDatePosition() {
        // Reached through handler message 2 once reverse geocoding has filled the address of
        // selectedGeoModel.
        editGeoFenceMapView.centerMapAt(locationManager.getCurrentDevicePosition());
        L.e("updateUIForNewSelectedItem", "upDatePosition");
        updateUIForNewSelectedItem(selectedGeoModel);
    }

    private void zoomToCurrentUserPosition() {
        // With no device position yet, nothing is selected and no query is sent.
        if (!locationManager.hasCurrentLocation()) {
            L.d("zoomToCurrentUserPosition() but user position null");
            return;
        }
        selectedGeoModel = locationManager.getCurrentDevicePositionContextModel();
        if (selectedGeoModel == null) {
            return;
        }

        // Reverse-geocodes the device position within a 200 m radius using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(locationManager.getCurrentDevicePosition().latitude, locationManager.getCurrentDevicePosition().longitude), 200, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            //逆地理编码查询回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // 1000 is the success code of the AMap search service
                if (1000 != i) {
                    return;
                }
                if (result != null && result.getRegeocodeAddress() != null) {

                    DestinationAddress destinationAddress = DestinationAddress.getDestinationAddress(result.getRegeocodeAddress());
                    selectedGeoModel.setAddress(destinationAddress);
                    // The handler moves the follow-up to its looper instead of running
                    // upDatePosition inside the search callback.
                    mhandler.sendEmptyMessage(2);
                }
            }

            //地理编码查询回调
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from the hint so isVisible matches what the framework recorded.
        isVisible = this.getUserVisibleHint();
    }

    void updateUIForNewArea(LatLng centerOfMap) {
        // The state changes before the toolbar is rebuilt so an earlier ADDRESS_NOT_FOUND no
        // longer disables its right button.
        currentState = State.NEW_AREA;
        if (isVisible) {
            updateToolbar();
        }
        clearMap();
        // Null checks let this run before the views are attached; the title is still recorded
        // through setTitle.
        if (editGeoFenceMapView != null) {
            editGeoFenceMapView.clearMapMarker();
            editGeoFenceMapView.setIsNewAreaMode(true);
        }
        setTitle(newAreaTitle, false);
        if (geofenceDetailView != null) {
            geofenceDetailView.setIconResourceId(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
            // The new center is geocoded again, so the shown address follows the area the user has
            // moved to.
            geofenceDetailView.startGeoCodingFor(centerOfMap);
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the fragment: 1 zooms to the device, 2 shows the geocoded selection, and 777 marks a
     * user change.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    zoomToCurrentUserPosition();
                    break;
                case 2:
                    upDatePosition();
                    break;

                case 777:
                    // A count of 1 makes the next onCenterOfMapChanged leave a shown search result
                    // for NEW_AREA; the markers and search text are cleared right away.
                    ModApp.changecount = 1;
                    editGeoFenceMapView.clearMapMarker();
                    searchView.clearsearch2();
                break;

            }
        }
    };
}
