/*
 * Holds the current place search state (the result list, the selected entry and the search term)
 * and drives the toolbar's next and previous buttons through EventBus. setListOfSearchResults
 * fills the list, sorts it when the vehicle's last parking position is known, selects its first
 * entry and switches to SEARCH_MULTI_RESULT mode. Next and previous clicks then move the selection
 * one step and rebuild the toolbar. Interaction-mode events for the listed non-search modes wipe
 * the state. SearchManager_ fills the collaborator fields and then calls initialize, which has the
 * backend component inject the places service.
 */
package de.tellero.carnet.oldapp.main.search;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.Search;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;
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

public class SearchManager {

	/**
	 * Set by SearchManager_.init_ before initialize runs; it is read when a new result list
	 * arrives, to find the current vehicle.
	 */
	DataSyncManager dataSyncManager;

	/**
	 * Also set by SearchManager_.init_; it starts a route when an appointment with coordinates is
	 * picked.
	 */
	RouteManager routeManager;

	Context context;

	@Inject
	GooglePlacesService googlePlacesService;

	/**
	 * A new search and clearSearchResults each replace this with a fresh list, so a reference
	 * taken from getGooglePlaceContextResultList stops being the live list after either call.
	 */
	private List<GooglePlaceGeoModel> listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();
	private GeoModel selectedGeoModel;
	private String currentSearchTerm = "";

	/**
	 * Must run after construction; it fills googlePlacesService through the backend component.
	 */
	void initialize() {

		//initialize with injector and then call google service directly
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	/**
	 * The toolbar will be updated with a next and prev button if Google maps services
	 * have returned multiple results.
	 *
	 * @return true if the toolbar was updated
	 */
	public boolean updateToolbar() {
		// Only more than one result counts, so a single hit leaves the toolbar untouched and this
		// returns false.
		if (hasGooglePlaceContextResults()) {
			showNextPrevButtonToolbar();
			return true;
		}
		return false;
	}

	@Subscribe
	public void onEvent(Main.ChangeInteractionModeEvent event) {
		Main.InteractionMode newContext = event.getNewContext();
		// Only these modes clear the state; other modes, including SEARCH_MULTI_RESULT and
		// SEARCH_SINGLE_RESULT posted by this class, keep results and selection.
		switch (newContext) {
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
		// indexOf goes by equals, so a selection not in the list gives -1. With three results and
		// -1, next selects index 0 while previous does nothing. With an empty list, -1 equals size
		// minus one, so next does nothing too.
		int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);
		if (event.isShowNext()) {
			// At the last entry next is ignored rather than wrapping around.
			if (selectedIndex != listOfSearchResults.size() - 1) {
				setSelectedGeoModel(listOfSearchResults.get(selectedIndex + 1));
				showNextPrevButtonToolbar();
			}
		} else {
			if (selectedIndex > 0) {
				setSelectedGeoModel(listOfSearchResults.get(selectedIndex - 1));
				showNextPrevButtonToolbar();
			}
		}
	}


	public void setListOfSearchResults(List<GooglePlaceGeoModel> listOfSearchResults, String searchTerm) {

		currentSearchTerm = searchTerm;
		this.listOfSearchResults.clear();
		this.listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();

		LatLng lastParkingPosition = null;

		Vehicle vehicle = dataSyncManager.getCurrentVehicle();

		//check if last parking position is available for listing from closest to farthest point
		if (vehicle != null && vehicle.getLastParkingPosition().isAvailable()) {
			lastParkingPosition = vehicle.getLastParkingPosition().getLatLngOrDefault();
		}

		// This iterates the parameter, which shadows the field, and copies each model into the new
		// field list; the distance is measured in meters from the parking position.
		for (GooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
			if (lastParkingPosition != null) {
				googlePlaceSearchMapModel.setDistance(MapUtils.getDistanceBetweenTwoPointsInMeter(lastParkingPosition, googlePlaceSearchMapModel.getLatLng()));
			}
			this.listOfSearchResults.add(googlePlaceSearchMapModel);
		}

		// The models' own ordering is used, and only when distances were set above; otherwise the
		// caller's order is kept.
		if (lastParkingPosition != null) {
			Collections.sort(this.listOfSearchResults);
		}

		// With an empty input the previous selection stays as it was.
		if (this.listOfSearchResults.size() > 0) {
			selectedGeoModel = this.listOfSearchResults.get(0);
		}
		// The mode switch is posted even for an empty list.
		EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_MULTI_RESULT));

	}

	public void setSelectedSingleResultFromMultiSourceList(GeoModel selectedGeoModel) {

		// Appointments never become the selection: with coordinates a route opens in
		// APPOINTMENT_DETAIL mode, and without them only an error is logged.
		if (selectedGeoModel.getType() == GeoModel.GeoModelType.APPOINTMENT) {
			if (selectedGeoModel.hasLatLng()) {
				routeManager.createNewRouteTo(selectedGeoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
			} else {
				L.e("calendar event has no latlng information! Should not be shown in list");
			}
		} else {
			// Unlike setSelectedGeoModel, this posts no NewResultSelectedEvent; the search term
			// becomes the picked name.
			this.selectedGeoModel = selectedGeoModel;
			currentSearchTerm = selectedGeoModel.getName();
			EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_SINGLE_RESULT));
		}
	}

	public void showNextPrevButtonToolbar() {
		final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showNextPreviousButtons();

		// With one result, index 0 is both first and last, so both buttons are disabled; an index
		// of -1 disables neither unless the list is empty.
		final int selectedIndex = listOfSearchResults.indexOf(selectedGeoModel);
		if(selectedIndex == 0) {
			configureToolbarElementsEvent.disablePreviousButton();
		}
		if(selectedIndex == listOfSearchResults.size()-1) {
			configureToolbarElementsEvent.disableNextButton();	
		}
		EventBus.getDefault().post(configureToolbarElementsEvent);

	}


	public GeoModel getSelectedGeoModel() {
		return selectedGeoModel;
	}

	public void setSelectedGeoModel(GeoModel selectedGeoModel) {
		this.selectedGeoModel = selectedGeoModel;
		// Listeners hear of every change, including each next or previous step.
		EventBus.getDefault().post(new Search.NewResultSelectedEvent());
	}

	private void clearSearchResults() {
		currentSearchTerm = "";
		selectedGeoModel = null;
		if(listOfSearchResults != null)
			listOfSearchResults.clear();
		listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();
	}

	public boolean hasGooglePlaceContextResults() {
		return (listOfSearchResults != null && listOfSearchResults.size() > 1);
	}

	/**
	 * Returns the list of google place results
	 */
	public List<GooglePlaceGeoModel> getGooglePlaceContextResultList() {
		return listOfSearchResults;
	}

	public String getCurrentSearchTerm() {
		return currentSearchTerm;
	}

	public void setCurrentSearchTerm(String currentSearchTerm) {
		this.currentSearchTerm = currentSearchTerm;
	}
}
