/*
 * Holds the place search state (the result list, the selected result and the search term) and
 * turns changes to it into EventBus events. setListOfSearchResults fills the list, sets distances
 * from the current vehicle's last parking position when one is available, sorts, selects the first
 * entry and posts SEARCH_MULTI_RESULT. The next/previous toolbar handler then moves the selection
 * through the list, and showNextPrevButtonToolbar disables the arrow at either end. Events for the
 * generic interaction modes wipe the state. dataSyncManager and routeManager must be assigned and
 * initialize called before use, which SearchManager_ does in init_.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.Search;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchManager {

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Must be set before setListOfSearchResults runs, because that method reads the current
     * vehicle from it.
     */
    DataSyncManager dataSyncManager;

    Context context;

    /**
     * Used only to start a route for appointment entries.
     */
    RouteManager routeManager;

    /**
     * Ordered list the selection moves through; a selection that is not in it gives index -1 in
     * the methods below.
     */
    private List<GooglePlaceGeoModel> listOfSearchResults = new ArrayList<>();

    private GeoModel selectedGeoModel;

    private String currentSearchTerm = "";

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Returns false for zero or one results, so a single hit gets no next/previous arrows and the
     * toolbar is left untouched.
     */
    public boolean updateToolbar() {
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

        // Modes not listed, including SEARCH_MULTI_RESULT and SEARCH_SINGLE_RESULT, keep the
        // results, so the event posted by setListOfSearchResults does not clear what it just
        // stored.
        switch (newContext) {
            // generic interaction modes. search manager should remove all its search results
            case INITIAL:
            case APPOINTMENT_DETAIL:
            case APPOINTMENT_LIST:
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
                clearSearchResults();
                break;
        }
    }

    @Subscribe
    public void onEvent(ToolbarEvent.NextPrevButtonClickEvent event) {
        // With three results and the third selected, selectedIndex is 2 and a next click returns
        // early; a selection not in the list gives -1, so next jumps to the first entry and prev
        // does nothing.
        int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);
        if (event.isShowNext()) {
            if (selectedIndex == listOfSearchResults.size() - 1) {
                // ignoring next events if currently on the last result
                return;
            }
            // setSelectedGeoModel posts NewResultSelectedEvent before the toolbar is refreshed for
            // the new position.
            setSelectedGeoModel(listOfSearchResults.get(selectedIndex + 1));
            showNextPrevButtonToolbar();
        } else {
            if (selectedIndex <= 0) {
                // ignoring prev events if currently on the first result
                return;
            }
            setSelectedGeoModel(listOfSearchResults.get(selectedIndex - 1));
            showNextPrevButtonToolbar();
        }
    }

    /**
     * Store list of search results
     *
     * @param searchResult results to store, sorted by distance to the last parking position if it is known
     * @param searchTerm   term the results were found for
     */
    public void setListOfSearchResults(List<GooglePlaceGeoModel> searchResult, String searchTerm) {
        currentSearchTerm = searchTerm;
        // Clearing before replacing also empties any list a caller got earlier from
        // getGooglePlaceContextResultList.
        listOfSearchResults.clear();
        listOfSearchResults = new ArrayList<>();
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        LatLng lastParkingPosition = null;
        if (vehicle != null && vehicle.getLastParkingPosition().isAvailable()) {
            lastParkingPosition = vehicle.getLastParkingPosition().getLatLngOrDefault();
        }
        for (GooglePlaceGeoModel googlePlaceSearchMapModel : searchResult) {
            // Distances are written only when a parking position is known; otherwise each model
            // keeps whatever distance it already had.
            if (lastParkingPosition != null) {
                googlePlaceSearchMapModel.setDistance(MapUtils.getDistanceBetweenTwoPointsInMeter(lastParkingPosition, googlePlaceSearchMapModel.getLatLng()));
            }
            listOfSearchResults.add(googlePlaceSearchMapModel);
        }
        if (lastParkingPosition != null) {
            // Sorts by GooglePlaceGeoModel's natural ordering, and only when distances were just
            // set; without a position the input order is kept.
            Collections.sort(listOfSearchResults);
        }
        // An empty result list leaves the previous selection in place, while the mode still
        // switches to SEARCH_MULTI_RESULT.
        if (listOfSearchResults.size() > 0) {
            selectedGeoModel = listOfSearchResults.get(0);
        }
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));
    }

    public void setSelectedSingleResultFromMultiSourceList(GeoModel selectedGeoModel) {
        // Appointments never become the selection: one with coordinates is routed to directly, and
        // one without coordinates is only logged.
        if (selectedGeoModel.getType() == GeoModel.GeoModelType.APPOINTMENT) {
            if (selectedGeoModel.hasLatLng()) {
                routeManager.createNewRouteTo(selectedGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
            } else {
                // should not happen. calendar event without geo info shouldn't be shown at the list
                L.e("calendar event has no latlng information! Should not be shown in list");
            }
        } else {
            // Set directly rather than through setSelectedGeoModel, so no NewResultSelectedEvent
            // is posted and the model is not added to the list.
            this.selectedGeoModel = selectedGeoModel;
            currentSearchTerm = selectedGeoModel.getName();
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
        }
    }

    public void showNextPrevButtonToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showNextPreviousButtons();

        // For a single result, index 0 is both first and last, so both buttons are disabled; for
        // index -1 neither is disabled unless the list is empty.
        int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);
        if (selectedIndex == 0) {
            configureToolbarElementsEvent.disablePreviousButton();
        }
        if (selectedIndex == listOfSearchResults.size() - 1) {
            configureToolbarElementsEvent.disableNextButton();
        }
        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    public GeoModel getSelectedGeoModel() {
        return selectedGeoModel;
    }

    public void setSelectedGeoModel(GeoModel selectedGeoModel) {
        this.selectedGeoModel = selectedGeoModel;
        EventBus.getDefault().post(new Search.NewResultSelectedEvent());
    }

    private void clearSearchResults() {
        // Resets all three pieces of state, so updateToolbar returns false afterwards.
        currentSearchTerm = "";
        selectedGeoModel = null;
        if (listOfSearchResults != null) {
            listOfSearchResults.clear();
        }
        listOfSearchResults = new ArrayList<>();
    }

    public boolean hasGooglePlaceContextResults() {
        // Needs more than one result, since updateToolbar only shows arrows when there is
        // something to step through.
        return listOfSearchResults != null && listOfSearchResults.size() > 1;
    }

    public List<GooglePlaceGeoModel> getGooglePlaceContextResultList() {
        // Returns the live list, not a copy; the field is replaced on each new search or clear.
        return listOfSearchResults;
    }

    public String getCurrentSearchTerm() {
        return currentSearchTerm;
    }

    public void setCurrentSearchTerm(String currentSearchTerm) {
        this.currentSearchTerm = currentSearchTerm;
    }
}
