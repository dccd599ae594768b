/*
 * Collects suggestions for one query from device contacts, calendar appointments, stored search
 * terms, Google Places autocomplete and the current vehicle's destination history, and shows them
 * in one list view with a Google attribution footer. setMultiSourceSearchQuery cancels earlier
 * background tasks and then asks each source that the static filter type allows. Each source
 * stores its own result list and passes it to an update method, which either replaces the shared
 * combined list or merges into it and re-sorts. init must run before any query or footer call,
 * because it inflates the footer those calls change.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.search.adapter.SearchResultsAdapter;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.search.ui.SearchListView;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ContactUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.app.vehicle.poi.model.Destination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

@Deprecated
public class MultiSourceSearchManager {

    Context context;

    @Inject
    GooglePlacesService googlePlacesService;

    SearchResultsAdapter searchResultsAdapter;

    CalendarAppointmentManager calendarAppointmentManager;

    DataSyncManager dataSyncManager;

    AppPreferences_ appPreferences;

    SearchListView searchResultsListView;

    /**
     * Static, so one value governs every instance. At NONE, each source whose permission and
     * feature checks pass is searched, and every result is merged into the combined list.
     */
    private static SearchViewUIManager.FilterType currentFilterType = SearchViewUIManager.FilterType.NONE;

    public static final String BACKGROUND_TASK_APPOINTMENTS_QUERY = "appointments_query_task";
    public static final String BACKGROUND_TASK_CALENDAR_QUERY = "calendar_query_task";
    public static final String BACKGROUND_TASK_CONTACTS_QUERY = "contacts_query_task";
    private static final String BACKGROUND_TASK_GOOGLE_PLACES = "google_places_task";

    private View poweredByGoogleFooterView;
    /**
     * Every source's update method writes here. Under the CALENDAR, CONTACTS or POI filter it
     * becomes that source's own list object; otherwise new items are merged into it.
     */
    private List<GeoModel> combinedSearchResultsList = new ArrayList<>();
    private List<GeoModel> resultsForSearchHistory;
    private List<GeoModel> resultsForContacts;
    private List<GeoModel> resultsForDestinationHistory;
    private List<GeoModel> resultsForGoogleAutocomplete;
    private List<GeoModel> resultsForAppointments;

    // location params
    private LatLng currentCenterOfMap;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void init() {
        // The footer is added before setAdapter, which older ListView versions require. It is
        // passed as not selectable with no data, and it starts hidden until Google results arrive.
        poweredByGoogleFooterView = LayoutInflater.from(context).inflate(R.layout.a_view_powered_by_google, null, false);
        searchResultsListView.addFooterView(poweredByGoogleFooterView, null, false);

        searchResultsListView.setAdapter(searchResultsAdapter);
        setPoweredByGoogleFooterVisible(false);

        // Close the keyboard as soon as the list is scrolled down
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mLastFirstVisibleItem starts at 0, so the keyboard closes only when the first
                // visible row index grows, for example from row 2 to row 3. It stays open when
                // scrolling back up or when the index does not change.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(context, searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    public void setMultiSourceSearchQuery(String query) {
        // Running calendar, appointment, contacts and Google tasks from the previous query are
        // cancelled, with interruption, before the new query starts.
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_CALENDAR_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_APPOINTMENTS_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_CONTACTS_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);

        displayPredictiveResults(query);
    }

    /**
     * Every per-source list and the combined list are emptied, so the next merge starts from
     * nothing, and the attribution footer is hidden.
     */
    public void clearAllSearchResults() {
        clearAllList();
        searchResultsAdapter.deleteAllSearchResults();
        setPoweredByGoogleFooterVisible(false);
    }

    /**
     * The adapter is emptied first. Each allowed source then refills it through its own update
     * method, and when the searches run as background tasks they can finish in any order.
     */
    private void displayPredictiveResults(String query) {
        searchResultsAdapter.deleteAllSearchResults();

        // Contacts are searched with no filter or the CONTACTS filter, and only with read-contacts
        // access. Calendar follows the same rule with CALENDAR, plus the time-manager variant
        // check.
        if (((currentFilterType == SearchViewUIManager.FilterType.NONE) || (currentFilterType == SearchViewUIManager.FilterType.CONTACTS))
                && (PermissionManagementFragment.hasReadContactsAccess(context.getApplicationContext()))) {
            searchContacts(query);
        }
        if (((currentFilterType == SearchViewUIManager.FilterType.NONE) || (currentFilterType == SearchViewUIManager.FilterType.CALENDAR))
                && (Variant.isTimeManagerEnabled()) && (PermissionManagementFragment.hasReadCalendarAccess(context.getApplicationContext()))) {
            searchAppointments(query);
        }

        // History, Google autocomplete and destination history are searched only when no filter is
        // set.
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            searchUserSearchHistory(query);
            searchGoogleAutocompletePredictions(query);
            searchDestinationHistory(query);
        }
    }

    /**
     * Returns without touching the footer when the network is down or no map center has been set
     * through setCurrentCenterOfMap.
     */
    public void searchGoogleAutocompletePredictions(String query) {
        if (!AndroidUtils.isNetworkAvailable(context)) {
            return;
        }
        if (currentCenterOfMap != null) {
            List<GooglePlaceAutocompleteGeoModel> autoCompleteSearchResults =
                    googlePlacesService.getAutoCompleteSearchResults(query, currentCenterOfMap, 3000L);

            boolean isGoogleResultsEmpty = autoCompleteSearchResults.size() == 0;

            if (!isGoogleResultsEmpty) {
                updateAutocompleteGoogleResults(autoCompleteSearchResults);
            }

            // The attribution footer is shown only when Google returned at least one prediction,
            // and it is hidden after an empty reply.
            setPoweredByGoogleFooterVisible(!isGoogleResultsEmpty);

        }
    }

    void searchAppointments(String query) {
        if (PermissionManagementFragment.hasReadCalendarAccess(context)) {
            List<? extends GeoModel> appointmentsForQuery = calendarAppointmentManager.getAppointmentsForQuery(query);
            // The wildcard list is cast unchecked to List<GeoModel> without copying.
            // updateAppointmentsResults then stores the same reference again.
            resultsForAppointments = (List<GeoModel>) appointmentsForQuery;
            updateAppointmentsResults(appointmentsForQuery);
        }
    }

    void updateAppointmentsResults(List<? extends GeoModel> listOfAutocompleteCalendarEvents) {
        resultsForAppointments = (List<GeoModel>) listOfAutocompleteCalendarEvents;
        // Under the CALENDAR filter the appointment list itself becomes the combined list and is
        // shown unsorted. Otherwise it is merged and sorted with the other sources.
        if (currentFilterType == SearchViewUIManager.FilterType.CALENDAR) {
            combinedSearchResultsList = resultsForAppointments;
            searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
        } else {
            updateCombinedListWith(resultsForAppointments);
        }
    }

    /**
     * Stored terms are a JSON string array in preferences, and an empty preference string skips
     * parsing. Matching is a case-insensitive substring test, so "park" matches "Parking lot" and
     * an empty query matches every stored term. With nothing stored, no update is made and earlier
     * history results stay as they were.
     */
    private void searchUserSearchHistory(String query) {
        Gson gson = new GsonBuilder().create();
        List<String> searchHistory = new ArrayList<>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
        }
        if (searchHistory.size() == 0) {
            L.i("no search history available");
        } else {
            List<GeoModel> resultsOfSearchHistory = new ArrayList<>();

            for (String string : searchHistory) {
                if (string.toLowerCase().contains(query.toLowerCase())) {
                    resultsOfSearchHistory.add(new SearchHistoryGeoModel(string));
                }
            }
            updateSearchHistoryListResults(resultsOfSearchHistory);
        }
    }

    private void searchDestinationHistory(String query) {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        // The current vehicle's destination history is searched, and the result list is passed on
        // even when it is empty.
        List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();

        List<GeoModel> result = new ArrayList<>();

        for (Destination destination : destinations) {
            String name = destination.getDestinationName();
            // A destination is offered only if its name is non-empty and contains the query,
            // ignoring case, and its address exists with a non-empty formatted text.
            if (!TextUtils.isEmpty(name)
                    && name.toLowerCase().contains(query.toLowerCase())
                    && destination.getAddress() != null && !destination.getAddress().isFormattedAddressEmpty()) {
                result.add(new DestinationGeoModel(destination));
            }
        }

        updateDestinationHistoryListResults(result);
    }

    void searchContacts(String query) {
        List<GeoModel> resultOfContacts = ContactUtils.getContactDetailsForQuery(context.getApplicationContext(), query);
        updateContactListResults(resultOfContacts);
    }

    public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // The double cast reuses the place list as a List<GeoModel>. Under the POI filter that
        // list becomes the combined list; otherwise it is merged.
        resultsForGoogleAutocomplete = (List<GeoModel>) (List<? extends GeoModel>) listOfAutocompleteGooglePlaces;
        if (currentFilterType == SearchViewUIManager.FilterType.POI) {
            combinedSearchResultsList = resultsForGoogleAutocomplete;
        } else {
            updateCombinedListWith(resultsForGoogleAutocomplete);
        }
    }

    public void setPoweredByGoogleFooterVisible(boolean isVisible) {
        poweredByGoogleFooterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Contacts behave like appointments: under CONTACTS they become the combined list unsorted,
     * and otherwise they are merged.
     */
    public void updateContactListResults(List<GeoModel> listOfContacts) {
        resultsForContacts = listOfContacts;
        if (currentFilterType == SearchViewUIManager.FilterType.CONTACTS) {
            combinedSearchResultsList = listOfContacts;
            searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
        } else {
            updateCombinedListWith(resultsForContacts);
        }
    }

    /**
     * History results are always stored, but they reach the combined list only when no filter is
     * set.
     */
    public void updateSearchHistoryListResults(List<GeoModel> listOfSearchHistory) {
        resultsForSearchHistory = listOfSearchHistory;
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            updateCombinedListWith(resultsForSearchHistory);
        }
    }

    /**
     * Destination results follow the same rule: they are stored every time and merged only when no
     * filter is set.
     */
    public void updateDestinationHistoryListResults(List<GeoModel> listOfDestinationHistory) {
        resultsForDestinationHistory = listOfDestinationHistory;
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            updateCombinedListWith(resultsForDestinationHistory);
        }
    }

    /**
     * Merges one source's results into the combined list, skipping items already present by
     * equals. It then re-sorts the whole list by lower-cased name and gives it to the adapter, so
     * the final order does not depend on which source answered first. Example: combined ["Zoo"]
     * merged with ["mall", "Airport"] gives ["Airport", "mall", "Zoo"].
     */
    private void updateCombinedListWith(List<GeoModel> newItemsList) {

        // A replacing update can leave the combined list null, so it is recreated before merging.
        if (combinedSearchResultsList == null) {
            combinedSearchResultsList = new ArrayList<>();
        }

        for (int i = 0; i < newItemsList.size(); i++) {
            GeoModel resultToAdd = newItemsList.get(i);
            if (!combinedSearchResultsList.contains(resultToAdd)) {
                combinedSearchResultsList.add(resultToAdd);
            }
        }

        Collections.sort(combinedSearchResultsList, new Comparator<GeoModel>() {
                    @Override
                    public int compare(GeoModel object1, GeoModel object2) {
                        return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
                    }
                }
        );

        searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);

    }

    /**
     * The lists are cleared in place. Filtered modes reuse a source list as the combined list, so
     * clearing either one empties both.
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

    private void clearList(List<GeoModel> listToClear) {
        if (listToClear != null) {
            listToClear.clear();
        }
    }

    /**
     * The center is passed to the Google autocomplete request. While it is null that search is
     * skipped.
     */
    public void setCurrentCenterOfMap(LatLng currentCenterOfMap) {
        this.currentCenterOfMap = currentCenterOfMap;
    }

}
