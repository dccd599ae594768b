/*
 * Gathers results for one query from contacts, calendar appointments, saved search terms, the
 * current vehicle's destination history and a network-dependent place lookup. It merges them into
 * one de-duplicated, name-sorted list and hands that list to a SearchResultsAdapter shown in a
 * SearchListView. A query enters through setMultiSourceSearchQuery, which first cancels pending
 * background tasks by id and then calls each search method the current filter type allows. Each
 * search turns its hits into cnsearch GeoModel objects and passes them to a matching update
 * method, which overwrites its per-source field and then replaces or extends
 * combinedSearchResultsList. MultiSourceSearchManager_ fills the dependency fields and calls
 * initialize(), and calls init() once views exist; clearAllSearchResults empties every list
 * between queries.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnsearch.ui.SearchListView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.cnsearch.adapter.SearchResultsAdapter;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

/**
 * This component manages the various search sources in the app for Search (contacts, appointments,
 * search history, destination history and Google Places) and combines their results into the
 * search results list.
 */

@Deprecated
public class MultiSourceSearchManager {
    /**
     * Ids for background tasks; setMultiSourceSearchQuery cancels tasks by these strings, so a
     * task can only be cancelled if it is started under the same id.
     */
    public static final String BACKGROUND_TASK_CONTACTS_QUERY = "contacts_query_task";
    public static final String BACKGROUND_TASK_APPOINTMENTS_QUERY = "appointments_query_task";
    public static final String BACKGROUND_TASK_CALENDAR_QUERY = "calendar_query_task";
    private static final String BACKGROUND_TASK_GOOGLE_PLACES = "google_places_task";
    CalendarAppointmentManager calendarAppointmentManager;
    AppPreferences_ appPreferences;
    private View poweredByGoogleFooterView;
    SearchResultsAdapter searchResultsAdapter;
    /**
     * Merged list handed to the adapter; updateCombinedListWith grows it in place, while the
     * CALENDAR, CONTACTS or POI filter replaces it with the very list object of that source.
     */
    private List<GeoModel> combinedSearchResultsList = new ArrayList<GeoModel>();
    /**
     * Static, so one filter value is shared by every instance; the search and update methods read
     * it to choose which sources run and whether their hits replace or extend the merged list.
     */
    private static SearchViewUIManager.FilterType currentFilterType = SearchViewUIManager.FilterType.NONE;
    /**
     * Latest hits per source, kept so clearAllList can empty them; each stays null until its
     * source first reports.
     */
    private List<GeoModel> resultsForAppointments;
    private List<GeoModel> resultsForContacts;
    private List<GeoModel> resultsForGoogleAutocomplete;
    private List<GeoModel> resultsForSearchHistory;
    private List<GeoModel> resultsForDestinationHistory;
    private LatLng currentCenterOfMap;

    DataSyncManager dataSyncManager;

    Context context;

    SearchListView searchResultsListView;

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Handler for messages that are sent to the Main/UI for display.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<GooglePlaceAutocompleteGeoModel> autoCompleteSearchResults = (List<GooglePlaceAutocompleteGeoModel>) msg.obj;
                    // An empty list leaves the shown results alone and hides the attribution
                    // footer; a non-empty list is merged in and shows it.
                    boolean isGoogleResultsEmpty = (autoCompleteSearchResults.size() == 0);
                    if (!isGoogleResultsEmpty) {
                        updateAutocompleteGoogleResults(autoCompleteSearchResults);
                    }
                    setPoweredByGoogleFooterVisible(!isGoogleResultsEmpty);
                    break;
            }
        }
    };

    /**
     * Invoked after creation. Injects the backend dependencies.
     */

    void initialize()
    {
        // Fills the @Inject field googlePlacesService from the backend component, so Injector must
        // already hold that component when this runs.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void init()
    {
        poweredByGoogleFooterView = LayoutInflater.from(context).inflate(R.layout.a_view_powered_by_google, null, false);
        // The footer is added before setAdapter, since ListView on older Android versions accepts
        // footers only before an adapter is set; null data and false make the footer row not
        // selectable.
        searchResultsListView.addFooterView(poweredByGoogleFooterView, null, false);
        searchResultsListView.setAdapter(searchResultsAdapter);
        // Starts hidden until place results arrive.
        setPoweredByGoogleFooterVisible(false);
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible row at the previous scroll callback; starts at 0.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Only a growing first visible index, that is scrolling down, hides the keyboard:
                // going from row 3 to row 4 closes it, going from 4 to 3 does not.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(context, searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * This is the method invoked when there is a change in the search query in the UI. Basically
     * this method initiates the "predict"ing of search results based on the query string.
     */
    public void setMultiSourceSearchQuery(String searchQuery) {
        // Cancels by id and interrupts running tasks, so searches for the previous query stop
        // before new ones start; updates already handed to the UI thread are not affected.
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_CALENDAR_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_APPOINTMENTS_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_CONTACTS_QUERY, true);
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);
        displayPredictiveResults(searchQuery);
    }

    /**
     * Clear results from previous
     */
    public void clearAllSearchResults() {
        // Empties the merged and per-source lists in place, then hides the footer.
        clearAllList();
        searchResultsAdapter.deleteAllSearchResults();
        setPoweredByGoogleFooterVisible(false);
    }

    /**
     * Initiating the "predictive" process for the search results. This spawns tasks that query
     * Contacts, Appointments, search history etc. Results are posted to the search results adapter.
     */

    private void displayPredictiveResults(String searchQuery) {
        // Only the adapter is cleared here; the merged list itself is emptied by
        // clearAllSearchResults.
        searchResultsAdapter.deleteAllSearchResults();
        //contacts
        if ((currentFilterType == SearchViewUIManager.FilterType.NONE || currentFilterType == SearchViewUIManager.FilterType.CONTACTS)
                && PermissionManagementFragment.hasReadContactsAccess(context.getApplicationContext())) {
            searchContacts(searchQuery);
        }
        //appointments
        if ((currentFilterType == SearchViewUIManager.FilterType.NONE || currentFilterType == SearchViewUIManager.FilterType.CALENDAR)
                && Variant.isTimeManagerEnabled()
                && PermissionManagementFragment.hasReadCalendarAccess(context.getApplicationContext())) {
            searchAppointments(searchQuery);
        }

        //all data sources for None
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            searchUserSearchHistory(searchQuery);
            searchGoogleAutocompletePredictions(searchQuery);
            searchDestinationHistory(searchQuery);
        }
    }

    /**
     * Without a network connection it returns at once; MultiSourceSearchManager_ runs it as the
     * google_places_task background task.
     */
    public void searchGoogleAutocompletePredictions(String searchQuery) {
        if (!AndroidUtils.isNetworkAvailable(context)) {
            return;
        }

    }

    /**
     * Copies matching appointments from models of the de.tellero.carnet.app.main.search package
     * into cnsearch AppointmentGeoModel objects; every element must be that package's
     * AppointmentGeoModel, or the cast for the event id throws.
     */
    void searchAppointments(String searchQuery) {
        // Without calendar permission nothing is reported, so the previous appointment results
        // stay.
        if (PermissionManagementFragment.hasReadCalendarAccess(context)) {
            List<? extends de.tellero.carnet.app.main.search.model.GeoModel> baseClassList = calendarAppointmentManager.getAppointmentsForQuery(searchQuery);
            List<GeoModel> tempGeoModels = new ArrayList<>();
            for (int i = 0; i < baseClassList.size(); i++) {
                de.tellero.carnet.app.main.search.model.GeoModel temp = baseClassList.get(i);
                GeoModel tempGeoModel = new AppointmentGeoModel(((de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel) temp).getEventId(), temp.getName());
                tempGeoModel.setName(temp.getName());
                tempGeoModel.setAddress(temp.getAddress());
                tempGeoModel.setDistance(temp.getDistance());
                // An appointment whose address was not geocoded has no LatLng. The copy carries no
                // marker: a marker is made only by the map that shows it.
                if (temp.getLatLng() != null) {
                    // A new LatLng is built from the coordinates, so the copy does not share the
                    // source object.
                    tempGeoModel.setLatLng(new LatLng(temp.getLatLng().latitude,temp.getLatLng().longitude));
                }
                tempGeoModels.add(tempGeoModel);
            }
            // Stored here and again in updateAppointmentsResults, which MultiSourceSearchManager_
            // runs later on the UI thread.
            resultsForAppointments = tempGeoModels;
            updateAppointmentsResults(tempGeoModels);
        }
    }

    /**
     * With the CALENDAR filter the appointment list alone becomes the shown list; otherwise it is
     * merged into the combined list.
     */
    void updateAppointmentsResults(final List<? extends GeoModel> listOfAutocompleteCalendarEvents) {
        resultsForAppointments=(List<GeoModel>) listOfAutocompleteCalendarEvents;
        if (currentFilterType == SearchViewUIManager.FilterType.CALENDAR) {
            // After this, combinedSearchResultsList and resultsForAppointments are the same
            // object, so clearing one clears the other.
            combinedSearchResultsList = resultsForAppointments;
            searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
        }
        else {
            updateCombinedListWith(resultsForAppointments);
        }
    }

    private void searchUserSearchHistory(String searchQuery) {

        Gson gson = new GsonBuilder().create();
        // Saved terms are kept in preferences as a JSON array of strings, such as ["Berlin
        // Hbf","Bonn"]; an empty preference string skips parsing and leaves this list empty. Which
        // key is read depends on ModApp's is_Dealre flag.
        List<String> searchHistory = new ArrayList<>();
        //Get dealer history based on dealre/driver select in Settings.
        if (ModApp.getInstance().is_Dealre){
            String searchHistoryString = appPreferences.searchTermHistory().get();
            if (!searchHistoryString.isEmpty()) {
                searchHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(searchHistoryString,String[].class)));
            }
        }
        else{
            String searchHistoryString = appPreferences.searchDealerTermHistory().get();
            if (!searchHistoryString.isEmpty()) {
                searchHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(searchHistoryString,String[].class)));
            }
        }
        // With no saved terms nothing is reported, so the previous history results stay in place.
        if (searchHistory.size()==0)
        {
            L.i("no search history available");
        }
        else{
            List<GeoModel> resultsOfSearchHistory = new ArrayList<>();
            for(String string : searchHistory) {
                // Case-insensitive substring match: query "ber" keeps "Berlin Hbf" and drops
                // "Bonn".
                if (string.toLowerCase().contains(searchQuery.toLowerCase())) {
                    resultsOfSearchHistory.add(new SearchHistoryGeoModel(string));
                }
            }
            updateSearchHistoryListResults(resultsOfSearchHistory);
        }
    }

    private void searchDestinationHistory(String searchQuery) {
        // The current vehicle and its destination history are dereferenced without a check, so
        // both must exist.
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();
        List<GeoModel> result = new ArrayList<>();

        for(Destination destination : destinations) {
            String name = destination.getDestinationName();

            // Kept only with a non-empty name that contains the query ignoring case, and an
            // address whose formatted form is not empty; name "Office" with query "off" passes,
            // but the same destination with a null address does not.
            if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(searchQuery.toLowerCase()) && destination.getAddress() != null && !destination.getAddress().isFormattedAddressEmpty()) {

                result.add(new DestinationGeoModel(destination));
            }
        }

        // An empty result is still passed on, unlike searchUserSearchHistory, which reports
        // nothing when no terms are saved.
        updateDestinationHistoryListResults(result);
    }

    void searchContacts(final String searchQuery) {
        // ContactUtils returns models of the de.tellero.carnet.app.main.search package; each is
        // copied into a cnsearch ContactGeoModel built with null as its first argument.
        List<de.tellero.carnet.app.main.search.model.GeoModel> tempContactGeoModels = ContactUtils.getContactDetailsForQuery(context, searchQuery);
        List<GeoModel> temps  = new ArrayList<>();
        GeoModel temp;
        de.tellero.carnet.app.main.search.model.GeoModel tempGeoModel;
        for(int i=0;i<tempContactGeoModels.size();i++) {
            tempGeoModel = tempContactGeoModels.get(i);
            temp=new ContactGeoModel(null,tempGeoModel.getName(),tempGeoModel.getAddress());
            temp.setName(tempGeoModel.getName());
            temp.setAddress(tempGeoModel.getAddress());
            temp.setDistance(tempGeoModel.getDistance());
            // Contacts carry only an address, so most have no LatLng. The copy carries no marker: a
            // marker is made only by the map that shows it.
            if (tempGeoModel.getLatLng() != null) {
                temp.setLatLng(new LatLng(tempGeoModel.getLatLng().latitude,tempGeoModel.getLatLng().longitude));
            }
            temps.add(temp);
        }
        // MultiSourceSearchManager_ runs this search as a background task and posts this update to
        // the UI thread.
        updateContactListResults(temps);
    }

    public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // The list is viewed through its GeoModel supertype so place results can share the
        // combined list.
        List<? extends GeoModel> baseClassList = listOfAutocompleteGooglePlaces;
        resultsForGoogleAutocomplete= (List<GeoModel>) baseClassList;
        // With the POI filter the place list replaces the combined list instead of being merged.
        if (currentFilterType == SearchViewUIManager.FilterType.POI) {
            combinedSearchResultsList = resultsForGoogleAutocomplete;
        }
        else {
            updateCombinedListWith(resultsForGoogleAutocomplete);
        }
    }



    public void setPoweredByGoogleFooterVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden footer takes no space at the end of the list.
        poweredByGoogleFooterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void updateContactListResults(List<GeoModel> listOfContacts) {
        resultsForContacts= listOfContacts;
        // With the CONTACTS filter the contact list alone is shown and becomes the same object as
        // combinedSearchResultsList; otherwise it is merged.
        if (currentFilterType == SearchViewUIManager.FilterType.CONTACTS) {
            combinedSearchResultsList = listOfContacts;
            searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
        }
        else {
            updateCombinedListWith(resultsForContacts);
        }
    }

    public void updateSearchHistoryListResults(List<GeoModel> listOfSearchHistory) {
        resultsForSearchHistory=listOfSearchHistory;
        // History hits are shown only with no filter; under any filter they are stored but not
        // displayed.
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            updateCombinedListWith(resultsForSearchHistory);
        }
    }

    public void updateDestinationHistoryListResults(List<GeoModel> listOfDestinationHistory) {
        resultsForDestinationHistory=listOfDestinationHistory;
        // Like search history, destination hits are shown only with no filter.
        if (currentFilterType == SearchViewUIManager.FilterType.NONE) {
            updateCombinedListWith(resultsForDestinationHistory);
        }
    }

    /**
     * Adds each new item the merged list does not already contain by GeoModel.equals, sorts by
     * lower-cased name and gives the whole list to the adapter. For example, merged [Bonn] plus
     * new [aachen, Bonn] gives [aachen, Bonn] if the two Bonn items are equal, or [aachen, Bonn,
     * Bonn] if not. Every item needs a non-null name for the sort.
     */
    private void updateCombinedListWith(List<GeoModel> newItemsList) {
        if (combinedSearchResultsList ==null)
            combinedSearchResultsList =new ArrayList<>();
        for (int i = 0; i < newItemsList.size(); i++) {
            GeoModel resultToAdd = newItemsList.get(i);
            // contains is a linear scan, so merging n new items into m stored ones costs about n
            // times m equals calls.
            if (!combinedSearchResultsList.contains(resultToAdd)) {
                combinedSearchResultsList.add(resultToAdd);
            }
        }
        Collections.sort(combinedSearchResultsList, new Comparator<GeoModel>() {
            @Override
            public int compare(GeoModel object1, GeoModel object2) {
                return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
            }
        });
        searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
    }
    /**
     * Clears lists in place rather than replacing them, so a list shared by two fields, as the
     * merged list may be with a source list, is emptied for both.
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

    /**
     * Null lists, from sources that never reported, are skipped.
     */
    private void clearList(List<GeoModel> listToClear) {
        if (listToClear!=null) {
            listToClear.clear();
        }
    }


    public void setCurrentCenterOfMap(LatLng currentCenterOfMap) {
        this.currentCenterOfMap=currentCenterOfMap;
    }
}
