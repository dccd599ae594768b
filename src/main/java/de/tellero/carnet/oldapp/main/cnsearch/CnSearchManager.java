/*
 * Keeps the state of a search: the list of place results, the selected result and the search term.
 * It drives the map UI through EventBus. A result list arrives through setListOfSearchResults or
 * setListOfSearchGeoResults. These write a distance from a reference point onto each entry, may
 * sort the list, and select its last entry. Next/previous toolbar clicks move the selection along
 * the list by index, and switching to one of the listed interaction modes clears everything. The
 * collection methods retag entries in the list by id (addCollection may also append one) and then
 * repost the multi-result mode so views redraw.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.Search;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hold and manage search context.<br />
 * Search context is the state of the UI after a context with search results is found
 * and search results are shown on a list on a map.
 */
public class CnSearchManager {

    /**
     * Filled by the Dagger component when initialize runs, not by the generated subclass.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * This field and the other plain fields below are assigned by the generated subclass in its
     * init_, before initialize runs.
     */
    CnLocationManager locationManager;

    /**
     * Live shared list. getGooglePlaceContextResultList hands out this same object, so outside
     * changes such as sorting also change the next/previous order here. It is replaced, not just
     * cleared, on each new result set.
     */
    private List<CnGooglePlaceGeoModel> listOfSearchResults = new ArrayList<>();
    /**
     * May point to a model that is not in the list, for example after
     * setSelectedSingleResultFromMultiSourceList; indexOf then returns -1.
     */
    private CnGeoModel selectedGeoModel;

    Context context;

    CnRouteManager routeManager;
    private String currentSearchTerm = "";

    DataSyncManager dataSyncManager;


    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Shows the next/previous toolbar if there are several search context results.
     *
     * @return true, if there are several search context results and false not.
     */
    public boolean updateToolbar() {

        // Needs more than one result; a single result gets no navigation toolbar.
        if (hasGooglePlaceContextResults()) {
            showNextPrevButtonToolbar();

            return true;
        } else {
            return false;
        }

    }

    @Subscribe
    public void onEvent(Main.ChangeInteractionModeEvent event) {

        Main.InteractionMode newContext = event.getNewContext();
        // INITIAL falls through into the group below, so every listed mode clears the search
        // state. Any other mode, including the SEARCH_MULTI_RESULT this class posts itself, leaves
        // the state as is.
        switch (newContext) {

            case INITIAL:
                // clear search content
            case APPOINTMENT_DETAIL:
            case APPOINTMENT_LIST:
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
                clearSearchResults();
        }
    }

    @Subscribe
    public void onEvent(ToolbarEvent.NextPrevButtonClickEvent event) {

        // Example with three results: at index 2, next does nothing, while previous selects index
        // 1 and refreshes the arrows. If the selection is not in the list the index is -1, so next
        // jumps to index 0 of a non-empty list and previous does nothing. With an empty list,
        // size-1 is also -1, so next does nothing.
        int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);

        if (event.isShowNext()) {
            if (selectedIndex != listOfSearchResults.size() - 1) {
                setSelectedGeoModel(listOfSearchResults.get(selectedIndex +1));
                showNextPrevButtonToolbar();
            }
        } else {
            if (selectedIndex > 0) {
                setSelectedGeoModel(listOfSearchResults.get(selectedIndex -1));
                showNextPrevButtonToolbar();
            }
        }
    }

    public void setListOfSearchResults(List<CnGooglePlaceGeoModel> listOfSearchResults, String searchterm) {
        currentSearchTerm = searchterm;

        // The held list is emptied in place before the loop reads the argument, so the argument
        // must be a different list object from the one held here.
        this.listOfSearchResults.clear();
        this.listOfSearchResults = new ArrayList<>();

        LatLng lastParkingPosition = null;
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        // Distances are computed only when the current vehicle has a known last parking position;
        // otherwise entries keep whatever distance they already had.
        if (vehicle != null && vehicle.getLastParkingPosition().isAvailable()) {
            lastParkingPosition = new LatLng(vehicle.getLastParkingPosition().getLatLngOrDefault().latitude, vehicle.getLastParkingPosition().getLatLngOrDefault().longitude);
        }
        // calculate new positions and copy to new list
        for (CnGooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
            if (lastParkingPosition != null) {

                // Distance in meters from the last parking position to the place, written onto the
                // incoming model itself.
                double distance = MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(lastParkingPosition.latitude,
                                lastParkingPosition.longitude),
                        new com.google.android.m4b.maps.model.LatLng(googlePlaceSearchMapModel.getLatLng().latitude,
                                googlePlaceSearchMapModel.getLatLng().longitude));
                googlePlaceSearchMapModel.setDistance(distance);
            }
            this.listOfSearchResults.add(googlePlaceSearchMapModel);
        }

        if (lastParkingPosition != null) {
            // Sorts by the models' natural order only when distances were set here; otherwise the
            // input order is kept.
            Collections.sort(this.listOfSearchResults);
        }

        if (this.listOfSearchResults.size() > 0) {
            // The last entry after sorting becomes the selection, set directly without posting
            // NewResultSelectedEvent.
            this.selectedGeoModel = this.listOfSearchResults.get(this.listOfSearchResults.size() - 1);
        }

        // Switches the UI to the multi-result mode, which is not one of the modes that clear
        // results in onEvent.
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));

    }

    /**
     * Works like setListOfSearchResults, except that the device position is the fallback reference
     * point and no interaction mode event is posted.
     */
    public void setListOfSearchGeoResults(List<CnGooglePlaceGeoModel> listOfSearchResults, String searchterm) {
        currentSearchTerm = searchterm;

        this.listOfSearchResults.clear();
        this.listOfSearchResults = new ArrayList<>();

        LatLng lastParkingPosition = null;
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        if (vehicle != null && vehicle.getLastParkingPosition().isAvailable()) {
            lastParkingPosition = new LatLng(vehicle.getLastParkingPosition().getLatLngOrDefault().latitude, vehicle.getLastParkingPosition().getLatLngOrDefault().longitude);
        }

        // Despite its name this holds the current device position, used only when there is no
        // parking position.
        LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();


        // calculate new positions and copy to new list
        for (CnGooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
            if (lastParkingPosition != null) {

                double distance = MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(lastParkingPosition.latitude,
                                lastParkingPosition.longitude),
                        new com.google.android.m4b.maps.model.LatLng(googlePlaceSearchMapModel.getLatLng().latitude,
                                googlePlaceSearchMapModel.getLatLng().longitude));
                googlePlaceSearchMapModel.setDistance(distance);
            } else if (lastParkingPositionLatLng != null) {
                // Uses the MapUtils in the newer app package, while the parking branch uses the
                // old one; both ask for meters.
                double distance = de.tellero.carnet.app.utils.MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(lastParkingPositionLatLng.latitude,
                                lastParkingPositionLatLng.longitude),
                        new com.google.android.m4b.maps.model.LatLng(googlePlaceSearchMapModel.getLatLng().latitude,
                                googlePlaceSearchMapModel.getLatLng().longitude));
                googlePlaceSearchMapModel.setDistance(distance);

            }

            this.listOfSearchResults.add(googlePlaceSearchMapModel);
        }

        if (lastParkingPosition != null) {
            // Sorting still depends only on the parking position, so distances measured from the
            // device position leave the list in input order.
            Collections.sort(this.listOfSearchResults);
        }

        if (this.listOfSearchResults.size() > 0) {
            this.selectedGeoModel = this.listOfSearchResults.get(this.listOfSearchResults.size() - 1);
        }

    }

    public void setSelectedSingleResultFromMultiSourceList(CnGeoModel selectedGeoModel) {


        // special handling for appointments
        if (selectedGeoModel.getType() == GeoModel.GeoModelType.APPOINTMENT) {
            if (selectedGeoModel.hasLatLng()) {

                routeManager.createNewRouteTo(selectedGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);

            } else {
                // Without coordinates no route can be built, so only an error is logged and
                // nothing else changes.
                L.e("calendar event has no latlng information! Should not be shown in list");
            }
        } else {


            // Sets the field directly, so no NewResultSelectedEvent is posted. The model's name
            // replaces the search term shown in the toolbar.
            this.selectedGeoModel = selectedGeoModel;
            this.currentSearchTerm = selectedGeoModel.getName();
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
        }
    }

    public void showNextPrevButtonToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showNextPreviousButtons();

        // Index 0 disables previous and the last index disables next, so a single result disables
        // both. Index -1 (selection not in the list) disables neither, unless the list is empty.
        int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);

        if (selectedIndex == 0) {
            configureToolbarElementsEvent.disablePreviousButton();
        }

        if (selectedIndex == listOfSearchResults.size() - 1) {
            configureToolbarElementsEvent.disableNextButton();
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    public CnGeoModel getSelectedGeoModel() {
        return selectedGeoModel;
    }

    /**
     * Posts NewResultSelectedEvent so listeners redraw for the new selection; used by the toolbar
     * navigation and the result list.
     */
    public void setSelectedGeoModel(CnGeoModel selectedGeoModel) {
        this.selectedGeoModel = selectedGeoModel;
        EventBus.getDefault().post(new Search.NewResultSelectedEvent());
    }

    /**
     * The old list is emptied before it is replaced, so any caller still holding it from
     * getGooglePlaceContextResultList also sees it empty.
     */
    private void clearSearchResults() {
        currentSearchTerm = "";
        selectedGeoModel = null;
        if (listOfSearchResults != null) {
            listOfSearchResults.clear();
        }
        listOfSearchResults = new ArrayList<>();

    }


    public boolean hasGooglePlaceContextResults() {
        // True only for two or more results, the case in which the next/previous toolbar is shown.
        return listOfSearchResults != null && listOfSearchResults.size() > 1;
    }

    public List<CnGooglePlaceGeoModel> getGooglePlaceContextResultList() {
        return listOfSearchResults;
    }

    public String getCurrentSearchTerm() {
        return currentSearchTerm;
    }


    public void setCurrentSearchTerm(String currentSearchTerm) {
        this.currentSearchTerm = currentSearchTerm;
    }

    /**
     * Every entry with the same id goes back to GOOGLE_PLACE. An id not in the list changes
     * nothing, but the event is still posted.
     */
    public void deleteCollection(CnGooglePlaceGeoModel testgeoModel) {
        for (int i = 0; i < listOfSearchResults.size(); i++) {
            if (listOfSearchResults.get(i).getId().equals(testgeoModel.getId())) {
                listOfSearchResults.get(i).setType(GeoModel.GeoModelType.GOOGLE_PLACE);
            }
        }
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));
    }

    /**
     * If any entry shares the id, all such entries are marked COLLECTION and the argument is not
     * added. Otherwise the argument itself is marked and appended at the end.
     */
    public void addCollection(CnGooglePlaceGeoModel testgeoModel) {
        Boolean flag = true;
        for (int i = 0; i < listOfSearchResults.size(); i++) {
            if (listOfSearchResults.get(i).getId().equals(testgeoModel.getId())) {
                flag = false;
                listOfSearchResults.get(i).setType(GeoModel.GeoModelType.COLLECTION);
            }
        }
        if (flag) {
            testgeoModel.setType(GeoModel.GeoModelType.COLLECTION);
            listOfSearchResults.add(testgeoModel);
        }
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));
    }


    /**
     * Retags every entry. Entries with a matching id become DEALRE_COLLECTION when cmdType is "1"
     * and DEALRE for any other value; all others become DEALRE. Example: ids A and B, dealer_code
     * B, cmdType "1" gives A as DEALRE and B as DEALRE_COLLECTION.
     */
    public void deleteDealresCollection(String dealer_code, String cmdType) {
        for (int i = 0; i < listOfSearchResults.size(); i++) {
            if (listOfSearchResults.get(i).getId().equals(dealer_code)) {
                if (cmdType.equals("0")) {
                    listOfSearchResults.get(i).setType(GeoModel.GeoModelType.DEALRE);
                } else if (cmdType.equals("1")) {
                    listOfSearchResults.get(i).setType(GeoModel.GeoModelType.DEALRE_COLLECTION);
                } else {
                    listOfSearchResults.get(i).setType(GeoModel.GeoModelType.DEALRE);
                }

            } else {
                listOfSearchResults.get(i).setType(GeoModel.GeoModelType.DEALRE);
            }
        }
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));
    }

    /**
     * Only entries with a matching id change; the others keep their current type.
     */
    public void addDealresCollection(String dealer_code) {
        for (int i = 0; i < listOfSearchResults.size(); i++) {
            if (listOfSearchResults.get(i).getId().equals(dealer_code)) {
                listOfSearchResults.get(i).setType(GeoModel.GeoModelType.DEALRE_COLLECTION);
            }
        }
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));

    }


}
