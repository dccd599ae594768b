/*
 * Runs one text query against several sources (calendar appointments, contacts, the vehicle's
 * destination history, Google Places autocomplete and stored search terms) and merges their latest
 * results for a listener. startSearchForSearchQuery cancels pending Places lookups, clears every
 * per-source buffer, then starts only the sources the current filter and the permission, network
 * and login checks allow. Each source fills its own buffer and calls updateCombinedList, which
 * rebuilds the merged list from all buffers, so the listener is notified once per reporting
 * source.
 */
package de.tellero.carnet.oldapp.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;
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
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

public class MultiSourceManager {

    /**
     * Cap applied per source when merging; with five sources the combined list holds at most 25
     * entries.
     */
    private final static int MAXIMUM_PER_CATEGORY = 5;
    public enum FilterType {
        NONE,
        CONTACTS,
        CALENDAR,
        POI
    }

    /**
     * Same task id as the background Places lookup in MultiSourceManager_, so cancelling it stops
     * only those lookups.
     */
    private static final String BACKGROUND_TASK_GOOGLE_PLACES = "BACKGROUND_TASK_GOOGLE_PLACES";    

    private MultiSourceSearchListener multiSourceSearchListener;

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Not injected by Dagger; these four collaborators are assigned in init_ before initialize
     * runs.
     */
    OldAppPreferences_ appPreferences;

    DataSyncManager dataSyncManager;

    CalendarAppointmentManager calendarAppointmentManager;

    AccountManager accountManager;


    // buffer of last search results for each source
    private List<GeoModel> resultsForContacts;
    private List<GeoModel> resultsForAppointments;
    private List<GeoModel> resultsForDestinationHistory;
    private List<GeoModel> resultsForGoogleAutocomplete;
    private List<GeoModel> resultsForSearchHistory;

    /**
     * Shared instance handed to the listener on every update; it is cleared and refilled in place
     * rather than replaced.
     */
    private List<GeoModel> combinedSearchResultsList = new ArrayList<GeoModel>();

    private FilterType currentFilterType = FilterType.NONE;
    private boolean searchInSearchHistory = true;

    /**
     * Map centre for Places lookups; while it is null no autocomplete request is made.
     */
    private LatLng searchCenter;

    void initialize(){
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public void startSearchForSearchQuery(Context context, String searchQuery){

        // abort all not finished async tasks
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);

        // Clearing before the new search keeps results of the previous query out of the merged
        // list while the new sources report.
        clearSearchResults();

        // start of async searches
        search(context, searchQuery);
    }

    /**
     * Shows one source's buffered results, copied and uncapped; NONE records the filter but
     * returns without notifying. No search is started, so a source skipped by the previous filter
     * shows nothing until the next query.
     */
    public void setActiveFilter(FilterType filterType){

        currentFilterType = filterType;

        List<GeoModel> resultList = new ArrayList<>();
        switch(filterType){
            case CALENDAR:
                if (resultsForAppointments != null) {
                    resultList.addAll(resultsForAppointments);
                }
                break;
            case CONTACTS:
                if(resultsForContacts != null) {
                    resultList.addAll(resultsForContacts);
                }
                break;
            case POI:
                if(resultsForDestinationHistory != null) {
                    resultList.addAll(resultsForDestinationHistory);
                }
                break;
            case NONE:
                return;
        }
        if(multiSourceSearchListener !=null){
            multiSourceSearchListener.onUpdateSearchResultList(resultList);
        }
    }

    public FilterType getActiveFilter(){
        return currentFilterType;
    }

    // start search of every enabled data source
    private void search(Context context, String query){

        // Google autocomplete and search history run only under NONE; otherwise each filter
        // enables just its own source, and calendar also needs the time-manager variant, calendar
        // permission and a logged-in user.
        if(currentFilterType==FilterType.NONE || currentFilterType==FilterType.CALENDAR) {
            if (Variant.isTimeManagerEnabled() && PermissionManagementFragment.hasReadCalendarAccess(context) && accountManager.isUserLoggedIn()) {
                searchAppointments(query);
            }
        }

        if(currentFilterType==FilterType.NONE || currentFilterType==FilterType.CONTACTS) {
            if (PermissionManagementFragment.hasReadContactsAccess(context)) {
                searchContacts(context, query);
            }
        }

        if(currentFilterType==FilterType.NONE || currentFilterType==FilterType.POI) {
            searchDestinationHistory(query);
        }

        if(currentFilterType==FilterType.NONE) {
            if (AndroidUtils.isNetworkAvailable(context)) {
                searchGoogleAutocompletePredictions(query);
            }
        }

        if(currentFilterType==FilterType.NONE) {
            if (searchInSearchHistory) {
                searchUserSearchHistory(query);
            }
        }
    }

    public void searchGoogleAutocompletePredictions(String query) {
        final long TIMEOUT_IN_MILLISECONDS = 3000;
        // The field is read once into a local, so the null check and the request use the same
        // centre.
        LatLng searchCenter = this.searchCenter;
        boolean isGoogleResultsEmpty = false;
        if(searchCenter != null){
            List<GooglePlaceAutocompleteGeoModel> autoCompleteSearchResults = googlePlacesService.getAutoCompleteSearchResults(query, searchCenter, TIMEOUT_IN_MILLISECONDS);
            // An empty answer leaves the buffer untouched; since the search just cleared it, the
            // merged list simply gets no Places entries.
            if (autoCompleteSearchResults.size() == 0) {
                isGoogleResultsEmpty = true;
            }
            if (!isGoogleResultsEmpty) {
                updateAutocompleteGoogleResults(autoCompleteSearchResults);
            }
        } else {
            L.w("Warning! no center of map available in MultiSourceManager");
        }
    }

    public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        resultsForGoogleAutocomplete = (List)listOfAutocompleteGooglePlaces;
        updateCombinedList();
    }

    public void clearSearchResults() {
        // Lists are emptied in place, so buffers keep their identity, and a buffer still null
        // because its source never reported is skipped.
        clearList(combinedSearchResultsList);
        clearList(resultsForAppointments);
        clearList(resultsForContacts);
        clearList(resultsForGoogleAutocomplete);
        clearList(resultsForSearchHistory);

        clearList(resultsForDestinationHistory);
    }

    private void searchDestinationHistory(String query) {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();

        List<GeoModel> result = new ArrayList<>();
        // Matching is a case-insensitive substring test on the destination name, so query "ome"
        // matches "Home"; entries with no address or an empty formatted address are dropped even
        // when the name matches.
        for(Destination destination : destinations) {
            String name = destination.getDestinationName();
            if(!TextUtils.isEmpty(name) && name.toLowerCase().contains(query.toLowerCase())) {
                if(destination.getAddress() == null || destination.getAddress().isFormattedAddressEmpty()){
                    continue;
                }
                result.add(new DestinationGeoModel(destination));
            }
        }
        resultsForDestinationHistory = result;
        updateCombinedList();
    }


    void searchAppointments(String query) {
        List<GeoModel> resultsOfAppointments = (List)calendarAppointmentManager.getAppointmentsForQuery(query);
        resultsForAppointments = resultsOfAppointments;
        updateCombinedList();
    }

    private void searchUserSearchHistory(String query) {
        Gson gson = new GsonBuilder().create();

        List<String> searchHistory = new ArrayList<String>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        // The preference holds the terms as a JSON string array; an empty string means no history,
        // and the parsed array is copied into an ArrayList.
        if(!searchHistoryString.isEmpty()){
            searchHistory = new ArrayList(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
        }

        // Returning here skips updateCombinedList, so the buffer stays as the last clear left it.
        if (searchHistory.size() == 0) {
            L.i("no search history available");
            // no search history existing for this dataset
            return;
        }

        List<GeoModel> resultsOfSearchHistory = new ArrayList<GeoModel>();
        for (String string : searchHistory) {
            if (string.toLowerCase().contains(query.toLowerCase())) {
                resultsOfSearchHistory.add(new SearchHistoryGeoModel(string));
            }
        }
        resultsForSearchHistory = resultsOfSearchHistory;
        updateCombinedList();
    }

    /**
     * Rebuilds the merged list in a fixed order (Places, search history, contacts, appointments,
     * destinations) from whatever each buffer holds now. Example: 7 contacts and 2 appointments
     * with the other buffers empty give the first 5 contacts followed by both appointments.
     */
    void updateCombinedList() {
        if(combinedSearchResultsList == null){
            combinedSearchResultsList = new ArrayList<>();
        } else {
            combinedSearchResultsList.clear();
        }
        addResultsToCombinedList(resultsForGoogleAutocomplete);
        addResultsToCombinedList(resultsForSearchHistory);
        addResultsToCombinedList(resultsForContacts);
        addResultsToCombinedList(resultsForAppointments);
        addResultsToCombinedList(resultsForDestinationHistory);

        if(multiSourceSearchListener !=null){
            multiSourceSearchListener.onUpdateSearchResultList(combinedSearchResultsList);
        }
    }

    // adds at most MAXIMUM_PER_CATEGORY entries of one source
    private void addResultsToCombinedList(List<GeoModel> listOfResults){
        // A source that has never reported still has a null buffer and contributes nothing.
        if(listOfResults==null){
            return;
        }
        int counter =0;
        for (GeoModel geoModel : listOfResults) {
           combinedSearchResultsList.add(geoModel);

            counter = counter +1;
            // Stops after the fifth entry, so later results of a long source never reach the
            // merged list.
            if(counter>=MAXIMUM_PER_CATEGORY){return;}
        }
    }

    private void clearList(List<GeoModel> l) {
        if(l != null) {
            l.clear();
        }
    }

    public  void setSearchInSearchHistory(boolean searchInSearchHistory) {
        this.searchInSearchHistory = searchInSearchHistory;
    }

    void searchContacts(final Context context, final String query){
        resultsForContacts = ContactUtils.getContactDetailsForQuery(context, query);
        updateCombinedList();
    }

    /**
     * Receives either the merged list or, from setActiveFilter, one source's list; the merged list
     * is the shared instance that the next update clears.
     */
    public interface MultiSourceSearchListener {
        public void onUpdateSearchResultList(List<GeoModel> resultList);
    }

    public void setMultiSourceSearchListener(MultiSourceSearchListener multiSourceSearchListener) {
        this.multiSourceSearchListener = multiSourceSearchListener;
    }

    public void setSearchCenter(LatLng searchCenter) {
        this.searchCenter = searchCenter;
    }
}
