/*
 * Collects place-like search results from up to six sources and merges them for one listener:
 * calendar appointments, contacts, the current vehicle's destination history, Google place
 * predictions or searches, stored search terms and the user's saved collection. search() picks the
 * sources by the active filter, permissions and account state. Each source method stores its own
 * list and then calls updateCombinedList, which rebuilds the shared combined list with at most
 * five entries per source and notifies the listener. Google results arrive later, as messages to
 * mHandler. A new query goes through startSearchForSearchQuery so older per-source lists are
 * cleared first, and setSearchCenter must be called before Google lookups can run.
 */
package de.tellero.carnet.oldapp.cnsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.contacts.CnContactGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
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
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

public class CnMultiSourceManager {

    /**
     * Filled by initialize(); it stays null until then, and both Google lookup methods dereference
     * it.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Caps how many entries one source adds to the combined list. For example, seven matching
     * contacts contribute only the first five.
     */
    private static final int MAXIMUM_PER_CATEGORY = 5;

    /**
     * These four collaborators are package-private and are assigned by the subclass's init_; the
     * base class never assigns them itself.
     */
    OldAppPreferences_ appPreferences;

    DataSyncManager dataSyncManager;

    CalendarAppointmentManager calendarAppointmentManager;

    AccountManager accountManager;

    /**
     * Reused across updates: the same list object is handed to the listener every time, so a
     * listener that keeps the reference sees it cleared and refilled later.
     */
    private List<CnGeoModel> combinedSearchResultsList = new ArrayList<>();

    /**
     * Besides choosing what setActiveFilter shows, this decides which sources the next search()
     * queries.
     */
    private FilterType currentFilterType = FilterType.NONE;

    /**
     * These two start empty; the other per-source slots stay null until their source first
     * reports, so every reader null-checks them.
     */
    private List<CnGeoModel> resultsForContacts = new ArrayList<>();
    private List<CnGeoModel> resultsForAppointments = new ArrayList<>();
    private List<CnGeoModel> resultsForCollection;
    private List<CnGeoModel> resultsForGoogleAutocomplete;
    private List<CnGeoModel> resultsForSearchHistory;
    private List<CnGeoModel> resultsForDestinationHistory;

    /**
     * The stored search terms are only consulted when no filter is active and this flag is true.
     */
    private boolean searchInSearchHistory = true;

    /**
     * While null, both Google lookups only log a warning, and the listener gets no Google results.
     */
    private LatLng searchCenter;

    private MultiSourceSearchListener multiSourceSearchListener;
    /**
     * Task id used to cancel pending Google prediction lookups; the subclass registers the
     * autocomplete task under the same literal.
     */
    private static final String BACKGROUND_TASK_GOOGLE_PLACES = "BACKGROUND_TASK_GOOGLE_PLACES";

    public enum FilterType {
        NONE,
        CONTACTS,
        CALENDAR,
        POI,
        COLLECTION,
    }


    /**
     * Created with the no-arg constructor, so it binds to the Looper of the thread that constructs
     * the manager. msg.what selects the kind of list in msg.obj: 1 carries autocomplete
     * predictions, while 2 and 3 carry place results that share one update path. An empty list is
     * dropped, leaving the Google slot unchanged and the listener unnotified; other what values
     * are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // process incoming messages here
            boolean not_found = false;

            switch (msg.what) {
                case 1:
                    // Get Autocomplete Search Results
                    ModApp_.mapZoom = 0;
                    // Unchecked cast: nothing verifies the element type here, so the sender must
                    // put a list of this type in obj.
                    List<GooglePlaceAutocompleteGeoModel> GooglePlaceAutocompleteGeoModel_list = (List<GooglePlaceAutocompleteGeoModel>) msg.obj;
                    if (GooglePlaceAutocompleteGeoModel_list.size() == 0) {
                        not_found = true;
                    }
                    if (!not_found)
                        CnMultiSourceManager.this.updateAutocompleteGoogleResults(GooglePlaceAutocompleteGeoModel_list);
                    break;
                case 2:
                    // Get Google Search Results
                    ModApp_.mapZoom = 0;
                    List<CnGooglePlaceGeoModel> CnGooglePlaceGeoModel_list = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (CnGooglePlaceGeoModel_list.size() == 0) {
                        not_found = true;
                    }
                    if (!not_found) {
                        CnMultiSourceManager.this.updateGoogleResults(CnGooglePlaceGeoModel_list);
                    }
                    break;
                case 3:
                    // Get Google Type Search Results
                    ModApp_.mapZoom = 0;
                    List<CnGooglePlaceGeoModel> List_CnGooglePlaceGeoModel_list = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (List_CnGooglePlaceGeoModel_list.size() == 0) {
                        not_found = true;
                    }
                    if (!not_found)
                        CnMultiSourceManager.this.updateGoogleResults(List_CnGooglePlaceGeoModel_list);
                    break;
            }
        }
    };

    /**
     * Must run before any Google lookup, because it fills googlePlacesService; the subclass calls
     * it last in init_, after the other collaborators are set.
     */
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Entry point for a new query. The steps run in this order so that pending prediction lookups
     * are cancelled and the previous query's per-source lists are emptied before the new sources
     * start reporting; otherwise stale entries would merge with new ones.
     */
    public void startSearchForSearchQuery(final Context context,
                                          final String searchQuery) {

        // cancel all background google API calls (both auto complete and
        // places search)
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);

        clearSearchResults();

        search(context, searchQuery);
    }

    /**
     * Sends a fresh list holding one source's full results, not capped at five, to the listener.
     * NONE only records the filter and sends nothing, so the caller must redisplay the combined
     * list itself. The stored filter also narrows the sources queried by the next search().
     */
    public void setActiveFilter(FilterType filterType) {

        currentFilterType = filterType;

        List<CnGeoModel> resultList = new ArrayList<>();

        switch (filterType) {
            case CALENDAR: {
                resultList.addAll(resultsForAppointments);
            }
            break;
            case CONTACTS:
                resultList.addAll(resultsForContacts);
                break;
            case POI:
                if (resultsForDestinationHistory != null)
                    resultList.addAll(resultsForDestinationHistory);
                break;
            case COLLECTION:
                if (resultsForCollection != null)
                    resultList.addAll(resultsForCollection);
                break;
            case NONE:
                // do not apply any filter should be handled by caller of
                // function
                return;
        }

        if (multiSourceSearchListener != null) {
            multiSourceSearchListener.onUpdateSearchResultList(resultList);
        }
    }

    public FilterType getActiveFilter() {
        return currentFilterType;
    }

    /**
     * Sources are started in this order. In the subclass, the appointment, contact and collection
     * searches and the Google lookup run on background threads, while the destination history and
     * search-term history run on the calling thread. Each source triggers its own listener update,
     * so one query yields several partial updates. An empty query matches every entry in the
     * destination, search-term and collection searches, since each is a substring test.
     */
    private void search(Context context, String query) {

        // check for matching appointments if time manager and calendar access are available
        if ((currentFilterType == FilterType.NONE || currentFilterType == FilterType.CALENDAR)
                && Variant.isTimeManagerEnabled()
                && PermissionManagementFragment.hasReadCalendarAccess(context)
                && accountManager.isUserLoggedIn())
            searchAppointments(query);

        // search contact information if active filter is either no filter or
        // contacts filter
        if ((currentFilterType == FilterType.NONE || currentFilterType == FilterType.CONTACTS)
                && PermissionManagementFragment.hasReadContactsAccess(context))
            searchContacts(context, query);

        // search destination history if active filter is either no filter or poi filter
        if ((currentFilterType == FilterType.NONE || currentFilterType == FilterType.POI)) {
            // Needs no permission, only the NONE or POI filter.
            searchDestinationHistory(query);
        }


        // during no filter is active provide google api results
        // do not execute google places search if no network is available
        if (currentFilterType == FilterType.NONE
                && AndroidUtils.isNetworkAvailable(context))
            searchGoogleAutocompletePredictions(query);

        // Not searched under any filter, only with NONE.
        if (currentFilterType == FilterType.NONE && searchInSearchHistory)
            searchUserSearchHistory(query);

        // The collection query keys its rows by the user's email, so it needs a non-empty account
        // id and a non-null email.
        if (!"".equals(AppUserManager.getInstance().getCurrAccountId()) &&  accountManager.getCurrentUser().getEmail() != null) {
            if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.COLLECTION)
                searchCollection(query);
        }
    }

    /**
     * Passes the query, the map centre, the fixed value 3000L and mHandler to the service; its
     * results are expected back as a message on mHandler.
     */
    public void searchGoogleAutocompletePredictions(String query) {

        if (searchCenter != null) {
            // Lookup is skipped when no centre has been set.
            googlePlacesService.getAutoCompleteSearchResults(query, searchCenter, 3000L, mHandler);
        } else {
            L.w("Warning! no center of map available in MultiSourceManager");
        }
    }

    /**
     * Clears every per-source list first, local results included, so the screen holds only Google
     * results once they arrive. is_type is unboxed, so a null value throws a NullPointerException;
     * true runs the type search and false the term search, and both answer through mHandler.
     */
    public void startGooglePlacesSearchFor(final String searchTerm, final Boolean is_type) {

        // cancel all background google API calls (both auto complete and
        // places search) and clear all search results
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);
        clearSearchResults();

        if (searchCenter != null) {
            if (is_type)
                googlePlacesService.getSearchTypeResults(searchTerm, searchCenter, 3000L, mHandler);
            else
                googlePlacesService.getSearchResults(searchTerm, searchCenter, 3000L, mHandler);
        } else {
            L.w("Warning! no center of map available in MultiSourceManager");
        }
    }

    public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // The raw List cast stores the received list object itself as a list of CnGeoModel. This
        // method and updateGoogleResults share one slot, so place results replace predictions.
        resultsForGoogleAutocomplete = (List<CnGeoModel>) (List) listOfAutocompleteGooglePlaces;
        updateCombinedList();
    }

    public void updateGoogleResults(List<CnGooglePlaceGeoModel> listOfAutocompleteGooglePlaces) {
        resultsForGoogleAutocomplete = (List<CnGeoModel>) (List) listOfAutocompleteGooglePlaces;
        updateCombinedList();
    }

    /**
     * Empties the lists in place and skips slots that are still null. The combined list is emptied
     * without notifying the listener, so a listener holding it sees it go empty silently.
     */
    public void clearSearchResults() {
        clearList(combinedSearchResultsList);
        clearList(resultsForAppointments);
        clearList(resultsForContacts);
        clearList(resultsForCollection);
        clearList(resultsForGoogleAutocomplete);
        clearList(resultsForSearchHistory);
        clearList(resultsForDestinationHistory);
    }

    /**
     * Case-insensitive substring match on the destination name; an entry needs a non-empty name
     * and an address whose formatted form is not empty. For example, query "HBF" matches "Köln
     * Hbf" because both sides are lowercased. The new list replaces the slot even when nothing
     * matches.
     */
    private void searchDestinationHistory(String query) {

        Vehicle currentVehicle = dataSyncManager
                .getCurrentVehicle();

        final List<Destination> destinations = currentVehicle
                .getDestinationsHistory().getDestinations();

        final List<CnGeoModel> result = new ArrayList<>();

        for (Destination destination : destinations) {
            String name = destination.getDestinationName();

            if (!TextUtils.isEmpty(name)
                    && name.toLowerCase().contains(query.toLowerCase()) && destination.getAddress() != null
                    && !destination.getAddress().isFormattedAddressEmpty()) {
                result.add(new CnDestinationGeoModel(destination));
            }
        }

        resultsForDestinationHistory = result;
        updateCombinedList();
    }


    /**
     * Converts each appointment into a CnAppointmentGeoModel keyed by its event id, copying name,
     * address and distance. Each element is cast to AppointmentGeoModel, so any other type from
     * the manager throws a ClassCastException.
     */
    void searchAppointments(String query) {
        final List<? extends GeoModel> tempGeoModels = calendarAppointmentManager
                .getAppointmentsForQuery(query);

        List<CnGeoModel> tempGeoModels2 = new ArrayList<>();
        for (int i = 0; i < tempGeoModels.size(); i++) {
            GeoModel temp = tempGeoModels.get(i);
            CnGeoModel tempGeoModel = new CnAppointmentGeoModel(((AppointmentGeoModel) temp).getEventId(), temp.getName());
            tempGeoModel.setName(temp.getName());
            tempGeoModel.setAddress(temp.getAddress());
            tempGeoModel.setDistance(temp.getDistance());
            // An appointment whose address was not geocoded has no LatLng. The copy carries no
            // marker: a marker is made only by the map that shows it.
            if (temp.getLatLng() != null) {
                tempGeoModel.setLatLng(new LatLng(temp.getLatLng().latitude, temp.getLatLng().longitude));
            }

            tempGeoModels2.add(tempGeoModel);
        }

        resultsForAppointments = tempGeoModels2;
        updateCombinedList();
    }

    /**
     * Loads every collection row whose user_id equals the current email, then keeps rows whose
     * address, poi_name or poi_name_py contains the query, case-sensitively. The else-if chain
     * adds a row once even when several fields match: query "Park" against name "Parkhaus" and
     * address "Parkstraße 1" yields one entry.
     */
    void searchCollection(String query) {
        List<CnGeoModel> temps = new ArrayList<>();
        List<CollectionDb> collectionDbs = new ArrayList<>();
        List<CollectionDb> collectionDbs4 = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail())).queryList();
        for (int i = 0; i < collectionDbs4.size(); i++) {
            if (collectionDbs4.get(i).getAddress().contains(query)) {
                collectionDbs.add(collectionDbs4.get(i));
            } else if (collectionDbs4.get(i).getPoi_name().contains(query))
                collectionDbs.add(collectionDbs4.get(i));
            else if (collectionDbs4.get(i).getPoi_name_py().contains(query))
                collectionDbs.add(collectionDbs4.get(i));
        }
        // Matches become CnGooglePlaceGeoModel entries carrying only id, name and formatted
        // address.
        for (int i = 0; i < collectionDbs.size(); i++) {
            CnGooglePlaceGeoModel temp = new CnGooglePlaceGeoModel();
            temp.setId(collectionDbs.get(i).getPoi_id());
            temp.setName(collectionDbs.get(i).getPoi_name());
            temp.setFormatted_address(collectionDbs.get(i).getAddress());
            temps.add(temp);
        }
        resultsForCollection = temps;
        updateCombinedList();
    }

    /**
     * The term history is a JSON array of strings stored in a preference. When it is empty or
     * absent, the method logs and returns without touching the slot or notifying the listener. For
     * example, stored ["ikea","aral"] with query "IK" gives one SearchHistoryGeoModel for "ikea".
     */
    private void searchUserSearchHistory(String query) {
        final Gson gson = new GsonBuilder().create();

        List<String> searchHistory = new ArrayList<>();

        // parse stored search history if present
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(
                    searchHistoryString, String[].class)));
        }

        if (searchHistory.size() == 0) {
            L.i("no search history available");
            return;
        }

        // iterate through search history
        List<CnGeoModel> resultsOfSearchHistory = new ArrayList<CnGeoModel>();
        for (String string : searchHistory) {
            if (string.toLowerCase().contains(query.toLowerCase())) {
                resultsOfSearchHistory.add(new SearchHistoryGeoModel(string));
            }
        }

        // store results
        resultsForSearchHistory = resultsOfSearchHistory;
        updateCombinedList();
    }

    /**
     * Wraps each contact match in a CnContactGeoModel, copying name, address and distance, and the
     * coordinates only when present.
     */
    void searchContacts(final Context context, final String query) {
        List<GeoModel> tempContactGeoModels = ContactUtils
                .getContactDetailsForQuery(context, query);
        final List<CnGeoModel> temps = new ArrayList<CnGeoModel>();
        for (int i = 0; i < tempContactGeoModels.size(); i++) {
            GeoModel tempGeoModel = tempContactGeoModels.get(i);
            CnContactGeoModel temp = new CnContactGeoModel(null, tempGeoModel.getName(), tempGeoModel.getAddress());
            temp.setName(tempGeoModel.getName());
            temp.setAddress(tempGeoModel.getAddress());
            temp.setDistance(tempGeoModel.getDistance());
            // Coordinates are copied only when present. Contacts without a location get no LatLng.
            // The copy carries no marker: a marker is made only by the map that shows it.
            if (tempGeoModel.getLatLng() != null)
                temp.setLatLng(new LatLng(tempGeoModel.getLatLng().latitude, tempGeoModel.getLatLng().longitude));
            temps.add(temp);
        }

        resultsForContacts = temps;
        updateCombinedList();
    }

    /**
     * The order is fixed: contacts, collection, search terms, Google, appointments, then
     * destinations, each truncated to five. For example, 7 contacts and 2 Google results give 5 +
     * 2 = 7 entries, with contacts first. The listener is notified after every rebuild, even if
     * nothing changed.
     */
    void updateCombinedList() {
        // reuse the combined list, creating it only if missing
        if (combinedSearchResultsList == null) {
            combinedSearchResultsList = new ArrayList<CnGeoModel>();
        } else {
            combinedSearchResultsList.clear();
        }

        addResultsToCombinedList(resultsForContacts);
        addResultsToCombinedList(resultsForCollection);
        addResultsToCombinedList(resultsForSearchHistory);
        addResultsToCombinedList(resultsForGoogleAutocomplete);
        addResultsToCombinedList(resultsForAppointments);
        addResultsToCombinedList(resultsForDestinationHistory);
        if (multiSourceSearchListener != null) {
            multiSourceSearchListener
                    .onUpdateSearchResultList(combinedSearchResultsList);
        }
    }

    /**
     * Count is checked after each add, so one list contributes at most MAXIMUM_PER_CATEGORY
     * entries; a null or empty list adds nothing.
     */
    private void addResultsToCombinedList(List<CnGeoModel> listOfResults) {

        // handle null values
        if (listOfResults == null) {
            return;
        }

        int count = 0;

        // cut list to avoid too many items from one list overwhelming the search results
        for (CnGeoModel geoModel : listOfResults) {
            combinedSearchResultsList.add(geoModel);
            count++;
            if (count >= MAXIMUM_PER_CATEGORY) {
                break;
            }
        }
    }

    private void clearList(List<CnGeoModel> listToClear) {
        if (listToClear != null) {
            listToClear.clear();
        }
    }

    public void setSearchInSearchHistory(boolean searchInSearchHistory) {
        this.searchInSearchHistory = searchInSearchHistory;
    }

    /**
     * Receives either the shared combined list or a freshly built single-source list from
     * setActiveFilter.
     */
    public interface MultiSourceSearchListener {
        void onUpdateSearchResultList(List<CnGeoModel> results);
    }

    public void setMultiSourceSearchListener(
            MultiSourceSearchListener multiSourceSearchListener) {
        this.multiSourceSearchListener = multiSourceSearchListener;
    }

    /**
     * Has to be set before searchGoogleAutocompletePredictions or startGooglePlacesSearchFor does
     * anything.
     */
    public void setSearchCenter(LatLng searchCenter) {
        this.searchCenter = searchCenter;
    }
}
