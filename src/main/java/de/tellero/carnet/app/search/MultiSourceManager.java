/*
 * Gathers search suggestions for a text query from several local and remote sources and merges
 * them into one ranked list that is pushed to a listener. startSearchForSearchQuery cancels
 * pending place lookups, empties every category, then runs each source that the current filter,
 * permissions and login state allow. Every source that finishes stores its own list and rebuilds
 * the combined list, so the listener can be called once per source during one search.
 * setActiveFilter narrows later searches and also pushes one category at once. initialize must run
 * first so that the injected services exist.
 */
package de.tellero.carnet.app.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ContactUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.app.vehicle.poi.model.Destination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

/**
 * this class manages multiple parallel calls to searches to include search results from different sources (google autocomplete api, calendar, contacts)
 * and provide filtering features
 */
public class MultiSourceManager {

    /**
     * Cap applied to each category while merging, so the combined list holds at most 25 entries
     * across the five categories.
     */
    private static final int MAXIMUM_PER_CATEGORY = 5;
    private static final String BACKGROUND_TASK_GOOGLE_PLACES = "BACKGROUND_TASK_GOOGLE_PLACES";

    @Inject
    GooglePlacesService googlePlacesService;

    DataSyncManager dataSyncManager;

    CalendarAppointmentManager calendarAppointmentManager;

    AccountManager accountManager;

    AppPreferences_ appPreferences;

    //SearchResultList is a basic arrayList
    private List<GeoModel> combinedSearchResultsList = new ArrayList<GeoModel>();
    //individual search results (sorted into categories)
    private List<GeoModel> resultsForGoogleAutocomplete;
    private List<GeoModel> resultsForSearchHistory;
    private List<GeoModel> resultsForContacts;
    private List<GeoModel> resultsForAppointments;
    private List<GeoModel> resultsForDestinationHistory;

    private MultiSourceSearchListener multiSourceSearchListener;
    private FilterType currentFilterType = FilterType.NONE;
    /**
     * When false, the stored search terms are skipped even when no filter is active.
     */
    private boolean searchInSearchHistory = true; //allow this to be switched off in special cases

    /**
     * Center for place predictions; while it is null, those predictions are skipped and a warning
     * is logged.
     */
    private LatLng searchCenter;

    void initialize(){
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public void startSearchForSearchQuery(Context context, String query) {

        //cancel all already running google api searches
        //clear all current results
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);
        // Clearing first ensures that categories this search does not query contribute no stale
        // entries to the merged list.
        clearSearchResults();
        search(context, query);
    }

    /**
     * Stores the filter for the next search and, for every filter except NONE, immediately sends
     * the listener a copy of that category's current results, not limited by MAXIMUM_PER_CATEGORY.
     * NONE returns without notifying, so the merged list is refreshed only by the next search.
     */
    public void setActiveFilter(FilterType filterType) {
        currentFilterType = filterType;

        final List<GeoModel> resultList = new ArrayList<GeoModel>();
        switch (filterType) {
            case NONE:
                return;
            case CALENDAR:
                if (resultsForAppointments != null) {
                    resultList.addAll(resultsForAppointments);
                }
                break;
            case CONTACTS:
                if (resultsForContacts != null) {
                    resultList.addAll(resultsForContacts);
                }
                break;
            // The POI filter selects the vehicle's destination history.
            case POI:
                if (resultsForDestinationHistory != null) {
                    resultList.addAll(resultsForDestinationHistory);
                }
                break;
        }

        if (multiSourceSearchListener != null) {
            multiSourceSearchListener.onUpdateSearchResultList(resultList);
        }

    }

    public FilterType getActiveFilter() {
        return this.currentFilterType;
    }

    /**
     * execute all searches based on the filter settings and available permissions
     *
     * @param context
     * @param query
     */
    private void search(Context context, String query) {
        //check permissions
        if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.CALENDAR) {
            // Appointments need the time-manager variant, calendar read permission and a logged-in
            // user; all three must hold before the query runs.
            if (Variant.isTimeManagerEnabled()) {
                if (PermissionManagementFragment.hasReadCalendarAccess(context)) {
                    if (accountManager.isUserLoggedIn()) {
                        searchAppointments(query);
                    }
                }
            }
        }
        if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.CONTACTS) {
            if (PermissionManagementFragment.hasReadContactsAccess(context)) {
                //search contacts
                searchContacts(context, query);
            }
        }
        if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.POI) {
            searchDestinationHistory(query);
        }

        // Only the unfiltered search reaches the network source, and only when a connection is
        // reported.
        if (currentFilterType == FilterType.NONE) {
            if (AndroidUtils.isNetworkAvailable(context)) {
                searchGoogleAutocompletePredictions(query);
            }
        }
        if (currentFilterType == FilterType.NONE && searchInSearchHistory) {
            searchUserSearchHistory(query);
        }
    }


    /**
     * Runs on the caller's thread and passes a radius of 3000 around searchCenter. An empty answer
     * leaves the autocomplete category unchanged and sends no update.
     */
    public void searchGoogleAutocompletePredictions(String query) {
        if (searchCenter != null) {
            boolean noGoogleResults = false;
                final long radius = 3000L;
                List<GooglePlaceAutocompleteGeoModel> googleAutocompleteGeoModelList = googlePlacesService.getAutoCompleteSearchResults(query, searchCenter, radius);
                noGoogleResults = googleAutocompleteGeoModelList.size() == 0;

            if (!noGoogleResults) {
                updateAutocompleteGoogleResults(googleAutocompleteGeoModelList);
            }
        } else {
            L.w("Warning! no center of map available in MultiSourceManager");
        }
    }

    public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> googleAutocompleteGeoModelList) {
        // The raw-type cast lets the list stand as a List<GeoModel> without copying, so this same
        // list object is later emptied by clearSearchResults.
        resultsForGoogleAutocomplete = (List<GeoModel>) (List) googleAutocompleteGeoModelList;
        updateCombinedList();
    }

    /**
     * Lists are emptied in place rather than replaced, so any list received from a source, or
     * given to the listener, is emptied as well.
     */
    public void clearSearchResults() {
        clearList(combinedSearchResultsList);
        clearList(resultsForAppointments);
        clearList(resultsForContacts);
        clearList(resultsForGoogleAutocomplete);
        clearList(resultsForSearchHistory);
        clearList(resultsForDestinationHistory);
    }

    private void searchDestinationHistory(String query) {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        // The current vehicle and its destination history must both exist here, because their
        // results are dereferenced without checks.
        List<Destination> list = vehicle.getDestinationsHistory().getDestinations();

        final List<GeoModel> geoModels = new ArrayList<GeoModel>();
        for (Destination dest : list) {
            String name = dest.getDestinationName();
            // Matching is a case-insensitive substring test on the destination name: query "ber"
            // keeps "Berlin Office", and an empty query keeps every named destination. Entries
            // without an address or with an empty formatted address are dropped.
            if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(query.toLowerCase())) {
                if (dest.getAddress() != null) {
                    if (!dest.getAddress().isFormattedAddressEmpty()) {
                        geoModels.add(new DestinationGeoModel(dest));
                    }
                }
            }
        }

        // The reference is replaced even when nothing matched, so earlier destination results are
        // discarded.
        resultsForDestinationHistory = geoModels;
        updateCombinedList();
    }


    void searchAppointments(String query) {
        List<? extends GeoModel> appointmentsFoundForSearchQuery = calendarAppointmentManager.getAppointmentsForQuery(query);
        resultsForAppointments = (List<GeoModel>) (List) appointmentsFoundForSearchQuery;
        updateCombinedList();
    }


    private void searchUserSearchHistory(String searchText) {
        Gson gson = new GsonBuilder().create();

        List<String> listOfSearches = new ArrayList<String>();
        // The preference holds a JSON array of strings; an empty string skips parsing and leaves
        // the list empty.
        String storedSearches = appPreferences.searchTermHistory().get();

        if (!storedSearches.isEmpty()) {
            listOfSearches = new ArrayList<String>(Arrays.asList(gson.fromJson(storedSearches, String[].class)));
        }
        // With no stored terms, the method returns without touching the history category or
        // notifying the listener.
        if (listOfSearches.size() == 0) {
            //nothing stored
            L.i("no search history available");
        } else {
            final List<GeoModel> resultsForSearchHistory = new ArrayList<GeoModel>();
            for (final String str : listOfSearches) {
                // Same case-insensitive substring rule as for destinations: the stored term "Park
                // Street" matches the query "park".
                if (str.toLowerCase().contains(searchText.toLowerCase())) {
                    final GeoModel geoModel = new SearchHistoryGeoModel(str);
                    resultsForSearchHistory.add(geoModel);
                }
            }
            this.resultsForSearchHistory = resultsForSearchHistory;
            updateCombinedList();
        }
    }

    void searchContacts(Context context, String query) {
        resultsForContacts = ContactUtils.getContactDetailsForQuery(context, query);
        updateCombinedList();
    }

    void updateCombinedList() {

        // The list is cleared and refilled rather than replaced, so the listener always receives
        // the same instance; a listener that keeps it must copy it, because the next update or
        // clearSearchResults changes it.
        if (combinedSearchResultsList == null) {
            combinedSearchResultsList = new ArrayList<GeoModel>();
        } else {
            combinedSearchResultsList.clear();
        }

        //priority Googleautocomplete > searchHistory > contacts > appointments > POIs

        addResultsToCombinedList(resultsForGoogleAutocomplete);
        addResultsToCombinedList(resultsForSearchHistory);
        addResultsToCombinedList(resultsForContacts);
        addResultsToCombinedList(resultsForAppointments);
        addResultsToCombinedList(resultsForDestinationHistory);

        if (multiSourceSearchListener != null) {
            multiSourceSearchListener.onUpdateSearchResultList(combinedSearchResultsList);
        }
    }

    /**
     * Copies up to MAXIMUM_PER_CATEGORY entries in source order. With 7 autocomplete and 2 history
     * results, the merge takes the first 5 autocomplete entries and then both history entries, 7
     * in all. A null list adds nothing.
     */
    private void addResultsToCombinedList(List<GeoModel> listOfResults) {
        int c = 0;
        if (listOfResults == null) {
            return;
        }
        for (GeoModel searchResult : listOfResults) {
            combinedSearchResultsList.add(searchResult);
            c++;
            // The check comes after each add, so exactly five entries are taken whenever five or
            // more exist.
            if (c >= MAXIMUM_PER_CATEGORY) {
                return;
            }
        }
    }

    private void clearList(List<GeoModel> list) {
        if (list != null) {
            list.clear();
        }
    }

    public void setSearchInSearchHistory(boolean b) {
        searchInSearchHistory = b;
    }


    public enum FilterType {
        NONE, CONTACTS, CALENDAR, POI
    }

    public interface MultiSourceSearchListener {
        void onUpdateSearchResultList(List<GeoModel> list);
    }

    /**
     * Passing null stops notifications, since every update tests the listener before calling it.
     */
    public void setMultiSourceSearchListener(MultiSourceSearchListener multiSourceSearchListener) {
        this.multiSourceSearchListener = multiSourceSearchListener;
    }

    public void setSearchCenter(LatLng searchCenter) {
        this.searchCenter = searchCenter;
    }
}
