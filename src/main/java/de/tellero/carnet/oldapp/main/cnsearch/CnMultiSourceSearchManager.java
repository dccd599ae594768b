/*
 * Runs a location search over several sources (device contacts, calendar appointments, Google
 * Places autocomplete and the current vehicle's destination history) and shows the hits as one
 * list in a SearchListView through SearchResultsAdapter. A query enters through
 * setMultiSourceSearchQuery, which stops the previous query's tasks and lets the static filter
 * type pick which sources run. Each source turns its hits into CnGeoModel objects, stores them in
 * its own field and passes them to an update method. That method either replaces the combined list
 * (single-source filters) or merges into it and re-sorts it. Before any search, callers must set
 * context, the list view and the collaborators, then call initialize and init.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnsearch.ui.SearchListView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.cnsearch.SearchViewUIManager.FilterType;
import de.tellero.carnet.oldapp.main.cnsearch.adapter.SearchResultsAdapter;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.contacts.CnContactGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.poi.CnDestinationGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.ContactUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

@Deprecated
public class CnMultiSourceSearchManager {

	/**
	 * Ids for background tasks, passed to BackgroundExecutor.cancelAll so that a new query can
	 * stop tasks still running for the previous one.
	 */
	public static final String BACKGROUND_TASK_CONTACTS_QUERY = "contacts_query_task";
	public static final String BACKGROUND_TASK_CALENDAR_QUERY = "calendar_query_task";
	public static final String BACKGROUND_TASK_APPOINTMENTS_QUERY = "appointments_query_task";
	private static final String BACKGROUND_TASK_GOOGLE_PLACES = "google_places_task";

	/**
	 * Static, so every instance shares one filter. NONE runs the contacts, calendar, Google and
	 * destination searches and merges their hits. CONTACTS or CALENDAR runs only that source and
	 * replaces the list with its hits. POI runs none of the searches in displayPredictiveResults.
	 */
	private static FilterType currentFilterType = FilterType.NONE;

	/**
	 * Backs the adapter's list. Merges add to it in place, and a single-source filter makes it the
	 * very same object as that source's field, so clearing one clears both.
	 */
	private List<CnGeoModel> combinedSearchResultsList = new ArrayList<CnGeoModel>();
	/**
	 * Latest hits for each source, kept so that clearAllList can empty them; each stays null until
	 * its source first reports.
	 */
	private List<CnGeoModel> resultsForAppointments;
	private List<CnGeoModel> resultsForContacts;
	private List<CnGeoModel> resultsForGoogleAutocomplete;
	private List<CnGeoModel> resultsForSearchHistory;
	private List<CnGeoModel> resultsForDestinationHistory;

	/**
	 * Filled by initialize through the injector and null before that, so a Google search needs
	 * initialize to have run.
	 */
	@Inject
	GooglePlacesService googlePlacesService;

	SearchResultsAdapter searchResultsAdapter;
	CalendarAppointmentManager calendarAppointmentManager;
	DataSyncManager dataSyncManager;

	OldAppPreferences_ appPreferences;

	Context context;

	SearchListView searchResultsListView;
	private View poweredByGoogleFooterView;

	/**
	 * Set through setCurrentCenterOfMap; while it is null, the Google autocomplete source is
	 * skipped.
	 */
	private LatLng currentCenterOfMap;

	/**
	 * new Handler() binds to the looper of the thread that builds this object, so
	 * GooglePlacesService replies are handled there. Only what == 1 is read, and obj must then be
	 * a List of GooglePlaceAutocompleteGeoModel. An empty list hides the footer and leaves the
	 * results untouched; a non-empty list is merged and shows the footer.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// handle UI
				List<GooglePlaceAutocompleteGeoModel> autoCompleteSearchResults = (List<GooglePlaceAutocompleteGeoModel>) msg.obj;
				boolean isGoogleResultsEmpty = autoCompleteSearchResults.size() == 0 ? true : false;
				if (!isGoogleResultsEmpty) {
					updateAutocompleteGoogleResults(autoCompleteSearchResults);
				}
				setPoweredByGoogleFooterVisible(isGoogleResultsEmpty ? false : true);
			}

		}
	};

	void initialize() {
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	/**
	 * Needs context and searchResultsListView to be set first. The footer is added before
	 * setAdapter because older ListView versions reject footers added after an adapter. It is not
	 * selectable and starts hidden.
	 */
	void init() {
		poweredByGoogleFooterView = LayoutInflater.from(context).inflate(R.layout.old_a_view_powered_by_google, null, false);
		searchResultsListView.addFooterView(poweredByGoogleFooterView, null, false);
		searchResultsListView.setAdapter(searchResultsAdapter);

		setPoweredByGoogleFooterVisible(false);
		searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int mLastFirstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// For example, a first visible row going from 0 to 2 closes the keyboard, while
			// scrolling back up from 2 to 0 leaves it open.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// close the keyboard when the user scrolls down the list
				if (mLastFirstVisibleItem < firstVisibleItem) {
					AndroidUtils.closeKeyboard(context, searchResultsListView);
				}
				mLastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	/**
	 * Entry point for each new query: it cancels running tasks by id, interrupting them, before
	 * the new searches start.
	 */
	public void setMultiSourceSearchQuery(String searchTerm) {
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_CALENDAR_QUERY, true);
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_CONTACTS_QUERY, true);
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);

		displayPredictiveResults(searchTerm);
	}

	/**
	 * Empties every per-source list, the combined list and the adapter, and hides the Google
	 * footer.
	 */
	public void clearAllSearchResults() {
		clearAllList();
		searchResultsAdapter.deleteAllSearchResults();
		setPoweredByGoogleFooterVisible(false);
	}

	/**
	 * Only the adapter is emptied here. combinedSearchResultsList keeps its entries, so merged
	 * hits stay until clearAllSearchResults runs. Contacts need read access and calendar needs
	 * read access plus the time manager variant; if either is missing, that source is skipped
	 * without notice.
	 */
	private void displayPredictiveResults(String query) {
		Log.e("===", "===query==" + query);
		Log.e("===", "===currentFilterType==" + currentFilterType);

		searchResultsAdapter.deleteAllSearchResults();
		if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.CONTACTS) {
			if (PermissionManagementFragment.hasReadContactsAccess(context.getApplicationContext()))
				searchContacts(query);
		}
		if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.CALENDAR) {
			if (Variant.isTimeManagerEnabled()
					&& PermissionManagementFragment.hasReadCalendarAccess(context.getApplicationContext()))
				searchAppointments(query);
		}
		if (currentFilterType == FilterType.NONE) {
			searchGoogleAutocompletePredictions(query);
			searchDestinationHistory(query);
		}
	}

	/**
	 * The field is copied to a local so that a concurrent setCurrentCenterOfMap cannot make it
	 * null between the check and the call. Results come back later through mHandler, not as a
	 * return value, and nothing is requested without a network or a map center.
	 */
	public void searchGoogleAutocompletePredictions(String query) {
		if (AndroidUtils.isNetworkAvailable(context)) {
			LatLng currentCenterOfMap = this.currentCenterOfMap;
			if (currentCenterOfMap != null) {
				googlePlacesService.getAutoCompleteSearchResults(query, currentCenterOfMap, 3000, mHandler);
			}
		}
	}

	/**
	 * Every hit must be an AppointmentGeoModel, because its event id is read through a cast. Name,
	 * address and distance are copied, and the LatLng is rebuilt as a new object so the copy does
	 * not share it.
	 */
	void searchAppointments(String query) {
		if (PermissionManagementFragment.hasReadCalendarAccess(context)) {
			List<? extends GeoModel> baseClassList = calendarAppointmentManager.getAppointmentsForQuery(query);
			List<CnGeoModel> tempGeoModels = new ArrayList<CnGeoModel>();
			for(int i = 0 ; i < baseClassList.size() ; i++){
				GeoModel temp = baseClassList.get(i);
				CnGeoModel tempGeoModel = new CnAppointmentGeoModel(((AppointmentGeoModel) temp).getEventId(), temp.getName());
				tempGeoModel.setName(temp.getName());
				tempGeoModel.setAddress(temp.getAddress());
				tempGeoModel.setDistance(temp.getDistance());
				// An appointment whose address was not geocoded has no LatLng. The copy carries no
				// marker: a marker is made only by the map that shows it.
				if (temp.getLatLng() != null) {
					tempGeoModel.setLatLng(new LatLng(temp.getLatLng().latitude, temp.getLatLng().longitude));
				}
				
				tempGeoModels.add(tempGeoModel);
			}
			resultsForAppointments = tempGeoModels;
			updateAppointmentsResults(tempGeoModels);
		}
	}

	void updateAppointmentsResults(List<? extends CnGeoModel> listOfAutocompleteCalendarEvents) {
		// The unchecked cast keeps the caller's list object itself, so later changes to either one
		// show in both.
		resultsForAppointments = (List<CnGeoModel>) listOfAutocompleteCalendarEvents;// note: if one source at a time is selected replace the result directly instead of diff update result then
		if (currentFilterType == FilterType.CALENDAR) {
			combinedSearchResultsList = resultsForAppointments;
			searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
		} else {
			updateCombinedListWith(resultsForAppointments);
		}
	}

	/**
	 * Reads the history stored in preferences as a JSON string array, where an empty string means
	 * no history and only a log line is written. Terms match as case-insensitive substrings, so
	 * the query "bahn" matches "Hauptbahnhof". If history exists but nothing matches, an empty
	 * list is still passed on.
	 */
	private void searchUserSearchHistory(String query) {
		Gson gson = new GsonBuilder().create();
		List<String> searchHistory = new ArrayList<String>();
		String searchHistoryString = appPreferences.searchTermHistory().get();
		if (!searchHistoryString.isEmpty()) {
			searchHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
		}
		if (searchHistory.size() == 0) {
			L.i("no search history available");
		} else {

			List<CnGeoModel> resultsOfSearchHistory = new ArrayList<CnGeoModel>();
			for (String string : searchHistory) {
				if (string.toLowerCase().contains(query.toLowerCase())) {
					resultsOfSearchHistory.add(new SearchHistoryGeoModel(string));
				}
			}
			updateSearchHistoryListResults(resultsOfSearchHistory);
		}
	}

	/**
	 * Keeps a destination only when its name contains the query, ignoring case, and its address
	 * has formatted text. An empty query matches every named destination, since any string
	 * contains the empty string. Needs a current vehicle that has a destination history.
	 */
	private void searchDestinationHistory(String query) {
		Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
		List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();
		List<CnGeoModel> result = new ArrayList<>();

		for (Destination destination : destinations) {
			String name = destination.getDestinationName();
			if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(query.toLowerCase())) {
				if (destination.getAddress() != null && !destination.getAddress().isFormattedAddressEmpty()) {
					result.add(new CnDestinationGeoModel(destination));
				}
			}
		}

		updateDestinationHistoryListResults(result);
	}

	/**
	 * The contact model gets null as its first argument. Name, address and distance are copied,
	 * and a LatLng only when the source has one. Results are handed on through
	 * updateContactListResults.
	 */
	void searchContacts(String query) {
		List<GeoModel> tempContactGeoModels = ContactUtils.getContactDetailsForQuery(context, query);
		List<CnGeoModel> temps = new ArrayList<CnGeoModel>();
		for(int i = 0 ; i < tempContactGeoModels.size() ; i++){
			GeoModel tempGeoModel = tempContactGeoModels.get(i);
			CnGeoModel temp = new CnContactGeoModel(null, tempGeoModel.getName(), tempGeoModel.getAddress());
			temp.setName(tempGeoModel.getName());
			temp.setAddress(tempGeoModel.getAddress());
			temp.setDistance(tempGeoModel.getDistance());
			// Contacts carry only an address, so most have no LatLng. The copy carries no marker: a
			// marker is made only by the map that shows it.
			if (tempGeoModel.getLatLng() != null) {
				temp.setLatLng(new LatLng(tempGeoModel.getLatLng().latitude, tempGeoModel.getLatLng().longitude));
			}
			temps.add(temp);
		}
		updateContactListResults(temps);
	}

	/**
	 * Under POI the Google hits become the combined list itself; under any other filter they are
	 * merged into it.
	 */
	public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
		List<? extends CnGeoModel> baseClassList = listOfAutocompleteGooglePlaces;
		resultsForGoogleAutocomplete = (List<CnGeoModel>) baseClassList;
		if (currentFilterType == FilterType.POI) {
			combinedSearchResultsList = resultsForGoogleAutocomplete;
		} else {
			updateCombinedListWith(resultsForGoogleAutocomplete);
		}
	}

	/**
	 * Needs init to have inflated the footer first.
	 */
	public void setPoweredByGoogleFooterVisible(boolean isVisible) {
		poweredByGoogleFooterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void updateContactListResults(List<CnGeoModel> listOfContacts) {
		resultsForContacts = listOfContacts;
		if (currentFilterType == FilterType.CONTACTS) {
			combinedSearchResultsList = listOfContacts;
			searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
		} else {
			updateCombinedListWith(resultsForContacts);
		}
	}

	/**
	 * Results are stored under any filter but shown only under NONE.
	 */
	public void updateSearchHistoryListResults(List<CnGeoModel> listOfSearchHistory) {
		resultsForSearchHistory = listOfSearchHistory;
		if (currentFilterType == FilterType.NONE) {
			updateCombinedListWith(resultsForSearchHistory);
		}
	}

	public void updateDestinationHistoryListResults(List<CnGeoModel> listOfDestinationHistory) {
		resultsForDestinationHistory = listOfDestinationHistory;
		if (currentFilterType == FilterType.NONE) {
			updateCombinedListWith(resultsForDestinationHistory);
		}
	}

	/**
	 * Adds each new item not already present, as judged by the models' equals, then sorts the
	 * whole list by lower-cased name. For example, "zoo", "Bahn", "airport" become "airport",
	 * "Bahn", "zoo". A null combined list is replaced by a new empty one first.
	 */
	private void updateCombinedListWith(List<CnGeoModel> newItemsList) {
		if (combinedSearchResultsList == null) {
			combinedSearchResultsList = new ArrayList<>();
		}
		for (int i = 0; i < newItemsList.size(); i++) {
			CnGeoModel resultToAdd = newItemsList.get(i);
			if (!combinedSearchResultsList.contains(resultToAdd)) {
				combinedSearchResultsList.add(resultToAdd);
			}
		}
		Collections.sort(combinedSearchResultsList, new Comparator<CnGeoModel>() {
			@Override
			public int compare(CnGeoModel object1, CnGeoModel object2) {
				return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
			}
		});
		searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);

	}

	/**
	 * Clears the list objects in place, so an adapter or field holding the same object also sees
	 * them empty.
	 */
	private void clearAllList() {
		clearList(combinedSearchResultsList);
		clearList(resultsForAppointments);
		clearList(resultsForContacts);
		clearList(resultsForGoogleAutocomplete);
		clearList(resultsForSearchHistory);
		clearList(resultsForDestinationHistory);

		searchResultsAdapter.deleteAllSearchResults();
	}

	private void clearList(List<CnGeoModel> listToClear) {
		if (listToClear != null) {
			listToClear.clear();
		}
	}

	/**
	 * Used by the next Google search; a null value turns that source off.
	 */
	public void setCurrentCenterOfMap(LatLng currentCenterOfMap) {
		this.currentCenterOfMap = currentCenterOfMap;
	}

}
