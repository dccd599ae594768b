/*
 * Runs one query against several sources (contacts, calendar appointments, saved search terms, the
 * current vehicle's destination history and Google place autocomplete) and merges the hits into
 * one list shown by the results adapter. A new query first cancels pending background tasks by id,
 * then starts each source allowed by the static filter type and by the granted permissions.
 * Contacts, appointments and autocomplete run on background threads and pass their lists to
 * UI-thread update methods. Each update stores its source list and either makes it the shown list,
 * when the filter names that source, or merges it in. init() needs the bound list view, since it
 * adds the Google footer and attaches the adapter.
 */
package de.tellero.carnet.oldapp.main.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.main.search.adapter.SearchResultsAdapter;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.search.ui.SearchListView;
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

/**
 * This class collects data from various sources and combines or sorts it.
 */
@Deprecated
@org.androidannotations.annotations.EBean
public class MultiSourceSearchManager
{

   @Inject
   GooglePlacesService googlePlacesService;

   @org.androidannotations.annotations.ViewById
   SearchListView searchResultsListView;

   @org.androidannotations.annotations.Bean
   SearchResultsAdapter searchResultsAdapter;

   @org.androidannotations.annotations.Bean
   CalendarAppointmentManager calendarAppointmentManager;

   @org.androidannotations.annotations.sharedpreferences.Pref
   OldAppPreferences_ appPreferences;

   @org.androidannotations.annotations.RootContext
   Context context;

   @org.androidannotations.annotations.Bean
   DataSyncManager dataSyncManager;

   /**
    * The list handed to the adapter. A filtered update points it at that source's own list, so
    * merges and clears that follow act on that same list object.
    */
   private List<GeoModel> combinedSearchResultsList = new ArrayList<GeoModel>();
   /**
    * Each source field holds the last list that source reported; it stays null until the first
    * report, which clearList allows for.
    */
   private List<GeoModel> resultsForGoogleAutocomplete;
   private List<GeoModel> resultsForAppointments;
   private List<GeoModel> resultsForContacts;
   private List<GeoModel> resultsForSearchHistory;
   private List<GeoModel> resultsForDestinationHistory;
   /**
    * Point passed to the autocomplete service; while it is null the Google search is skipped
    * entirely.
    */
   private LatLng currentCenterOfMap;
   private View poweredByGoogleFooterView;
   /**
    * Static, so every instance shares one filter. NONE lets all sources run and merge; a specific
    * type limits which sources are queried and makes that source's results replace the shown list.
    */
   private static SearchViewUIManager.FilterType currentFilterType = SearchViewUIManager.FilterType.NONE;

   /**
    * These ids tag the background methods and are passed to BackgroundExecutor.cancelAll to stop
    * them.
    */
   public static final String BACKGROUND_TASK_CALENDAR_QUERY = "calendar_query_task";
   public static final String BACKGROUND_TASK_CONTACTS_QUERY = "contacts_query_task";
   public static final String BACKGROUND_TASK_APPOINTMENTS_QUERY = "appointments_query_task";
   private static final String BACKGROUND_TASK_GOOGLE_PLACES = "google_places_task";

   @org.androidannotations.annotations.AfterInject
   void initialize()
   {
      // Requests the @Inject fields, such as the places service, from the backend component.
      Injector.INSTANCE.getBackendComponent().inject(this);
   }

   @org.androidannotations.annotations.AfterViews
   void init()
   {
      // The footer is inflated without a parent and added as a non-selectable item before
      // setAdapter is called; older Android list views only accept footers added before an adapter
      // is set.
      poweredByGoogleFooterView = LayoutInflater.from(context).inflate(
         R.layout.old_a_view_powered_by_google, null, false);
      searchResultsListView.addFooterView(poweredByGoogleFooterView, null, false);
      searchResultsListView.setAdapter(searchResultsAdapter);
      // Stays hidden until an autocomplete search returns at least one result.
      setPoweredByGoogleFooterVisible(false);
      searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener()
      {
         private int mLastFirstVisibleItem;

         @Override public void onScrollStateChanged(AbsListView view, int scrollState)
         {

         }

         @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
         {
            // The keyboard closes only when the first visible row index grows, meaning the user
            // scrolls towards later items. Example: a change from 0 to 2 closes it, while a change
            // from 2 to 1 does not.
            if (mLastFirstVisibleItem < firstVisibleItem)
            {
               AndroidUtils.closeKeyboard(context, searchResultsListView);
            }
            mLastFirstVisibleItem = firstVisibleItem;
         }
      });
   }

   /**
    * Cancels by id, interrupting tasks that are still running, and then starts the sources for the
    * new text. The shown results are emptied in displayPredictiveResults, not here.
    */
   public void setMultiSourceSearchQuery(String query)
   {
      // cancel all tasks
      BackgroundExecutor.cancelAll(BACKGROUND_TASK_CALENDAR_QUERY, true);
      BackgroundExecutor.cancelAll(BACKGROUND_TASK_APPOINTMENTS_QUERY, true);
      BackgroundExecutor.cancelAll(BACKGROUND_TASK_CONTACTS_QUERY, true);
      BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);

      // try to access contacts, appointment and autocompletelist on google
      displayPredictiveResults(query);
   }

   /**
    * Empties all stored source lists and the shown results, and hides the Google footer.
    */
   public void clearAllSearchResults()
   {
      clearAllList();
      searchResultsAdapter.deleteAllSearchResults();
      setPoweredByGoogleFooterVisible(false);
   }

   private void displayPredictiveResults(String query)
   {
      // Only the adapter is emptied here. The stored combined list is kept, so merges from the new
      // query add to earlier items unless clearAllSearchResults ran first.
      searchResultsAdapter.deleteAllSearchResults();

      if (currentFilterType == SearchViewUIManager.FilterType.NONE
         || currentFilterType == SearchViewUIManager.FilterType.CONTACTS)
      {
         // Contacts are searched only with the NONE or CONTACTS filter and with read-contacts
         // permission; without the permission this source is skipped without notice.
         if (PermissionManagementFragment.hasReadContactsAccess(context.getApplicationContext()))
         {
            searchContacts(query);
         }
      }
      if (currentFilterType == SearchViewUIManager.FilterType.NONE
         || currentFilterType == SearchViewUIManager.FilterType.CALENDAR)
      {
         // Appointments need the time manager variant enabled in addition to calendar permission.
         if (Variant.isTimeManagerEnabled() &&
            PermissionManagementFragment.hasReadCalendarAccess(context.getApplicationContext()))
         {
            searchAppointments(query);
         }
      }

      // History and Google sources run only when no filter is set. Search history and destinations
      // run on the calling thread; Google runs in the background.
      if (currentFilterType == SearchViewUIManager.FilterType.NONE)
      {
         searchUserSearchHistory(query);
         searchGoogleAutocompletePredictions(query);
         searchDestinationHistory(query);
      }
   }

   @org.androidannotations.annotations.Background(id = BACKGROUND_TASK_GOOGLE_PLACES)
   public void searchGoogleAutocompletePredictions(String query)
   {
      // Without a network or a map centre nothing changes, and the footer keeps its current
      // visibility.
      if (AndroidUtils.isNetworkAvailable(context) && currentCenterOfMap != null)
      {
         // This method runs on a background thread, so the blocking network call does not hold up
         // the UI.
         List<GooglePlaceAutocompleteGeoModel> autoCompleteSearchResults = googlePlacesService.getAutoCompleteSearchResults(query, currentCenterOfMap, 3000L);

         // Empty results skip the merge but still hide the footer; non-empty results are merged
         // and show it.
         boolean isGoogleResultsEmpty = (autoCompleteSearchResults.size() == 0);
         if (!isGoogleResultsEmpty)
         {
            updateAutocompleteGoogleResults(autoCompleteSearchResults);
         }
         setPoweredByGoogleFooterVisible(!isGoogleResultsEmpty);
      }
   }

   @org.androidannotations.annotations.Background(id = BACKGROUND_TASK_APPOINTMENTS_QUERY)
   void searchAppointments(String query)
   {
      // Permission is checked again when the task actually runs on the background thread.
      if (PermissionManagementFragment.hasReadCalendarAccess(context))
      {
         List<? extends GeoModel> listOfCalendarEvents = calendarAppointmentManager.getAppointmentsForQuery(query);
         // Unchecked cast from the wildcard list to List<GeoModel>, so it can be stored with the
         // other source lists.
         resultsForAppointments = (List<GeoModel>) listOfCalendarEvents;
         updateAppointmentsResults(listOfCalendarEvents);
      }
   }

   @org.androidannotations.annotations.UiThread
   void updateAppointmentsResults(List<? extends GeoModel> listOfAutocompleteCalendarEvents)
   {
      resultsForAppointments = (List<GeoModel>) listOfAutocompleteCalendarEvents;
      // With the CALENDAR filter the appointments become the shown list as they are, without
      // sorting; with any other filter they are merged.
      if (currentFilterType == SearchViewUIManager.FilterType.CALENDAR)
      {
         combinedSearchResultsList = resultsForAppointments;
         searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
      }
      else
      {
         updateCombinedListWith(resultsForAppointments);
      }
   }

   private void searchUserSearchHistory(String query)
   {
      // Search history is stored in preferences as a JSON array of strings. An empty string means
      // no history is saved yet.
      final Gson gson = new GsonBuilder()
         .create();
      List<String> searchHistory = new ArrayList<>();
      final String searchHistoryString = appPreferences.searchTermHistory().get();
      if (!searchHistoryString.isEmpty())
      {
         searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
      }

      if (searchHistory.size() == 0)
      {
         L.i("no search history available");
      }
      else
      {
         List<GeoModel> resultsOfSearchHistory = new ArrayList<>();
         for (String historyItem : searchHistory)
         {

            // Case-insensitive substring match: the query "main" matches the stored term "Main
            // Street".
            if (historyItem.toLowerCase().contains(query.toLowerCase()))
            {
               resultsOfSearchHistory.add(new SearchHistoryGeoModel(historyItem));
            }

         }
         // Reached only when some history exists, so an empty history leaves earlier history
         // results untouched.
         updateSearchHistoryListResults(resultsOfSearchHistory);
      }
   }

   private void searchDestinationHistory(String query)
   {
      Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
      List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();
      List<GeoModel> result = new ArrayList<GeoModel>();
      for (Destination destination : destinations)
      {
         String name = destination.getDestinationName();
         // Keeps a destination only if its name is non-empty and contains the query, ignoring
         // case, and it has a non-empty formatted address.
         if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(query.toLowerCase()) &&
            destination.getAddress() != null && !destination.getAddress().isFormattedAddressEmpty())
         {
            result.add(new DestinationGeoModel(destination));
         }
      }


      // Called even when nothing matched, which stores an empty list for this source.
      updateDestinationHistoryListResults(result);
   }

   @org.androidannotations.annotations.Background(id = BACKGROUND_TASK_CONTACTS_QUERY)
   void searchContacts(String query)
   {
      // The contact lookup runs on the background thread; the result goes to the UI-thread
      // updater.
      List<GeoModel> resultOfContacts = ContactUtils.getContactDetailsForQuery(context.getApplicationContext(), query);
      updateContactListResults(resultOfContacts);
   }

   @org.androidannotations.annotations.UiThread
   public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces)
   {
      // Widening to a wildcard type first allows the list of autocomplete models to be cast to
      // List<GeoModel>.
      List<? extends GeoModel> baseClassList = listOfAutocompleteGooglePlaces;
      resultsForGoogleAutocomplete = (List<GeoModel>) baseClassList;

      // With the POI filter the Google results replace the combined list instead of being merged
      // into it.
      if (currentFilterType == SearchViewUIManager.FilterType.POI)
      {
         combinedSearchResultsList = resultsForGoogleAutocomplete;
      }
      else
      {
         updateCombinedListWith(resultsForGoogleAutocomplete);
      }
   }

   @org.androidannotations.annotations.UiThread
   public void setPoweredByGoogleFooterVisible(boolean isVisible)
   {
      // GONE rather than INVISIBLE, so a hidden footer takes up no space in the list.
      poweredByGoogleFooterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
   }

   @org.androidannotations.annotations.UiThread
   public void updateContactListResults(List<GeoModel> listOfContacts)
   {
      resultsForContacts = listOfContacts;

      // With the CONTACTS filter the contacts become the shown list as they are, without sorting.
      if (currentFilterType == SearchViewUIManager.FilterType.CONTACTS)
      {
         combinedSearchResultsList = listOfContacts;
         searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
      }
      else
      {
         updateCombinedListWith(resultsForContacts);
      }
   }

   @org.androidannotations.annotations.UiThread
   public void updateSearchHistoryListResults(List<GeoModel> listOfSearchHistory)
   {
      resultsForSearchHistory = listOfSearchHistory;
      // History results are stored but not shown unless no filter is set.
      if (currentFilterType == SearchViewUIManager.FilterType.NONE)
      {
         updateCombinedListWith(resultsForSearchHistory);
      }
   }

   @org.androidannotations.annotations.UiThread
   public void updateDestinationHistoryListResults(List<GeoModel> listOfDestinationHistory)
   {
      resultsForDestinationHistory = listOfDestinationHistory;
      if (currentFilterType == SearchViewUIManager.FilterType.NONE)
      {
         updateCombinedListWith(resultsForDestinationHistory);
      }
   }

   /**
    * Appends each new item not already present (compared with equals), then re-sorts the whole
    * list by lower-cased name and passes it to the adapter. Example: existing [Bonn] plus new
    * [aachen, Bonn] gives [aachen, Bonn].
    */
   private void updateCombinedListWith(List<GeoModel> newItemsList)
   {
      if (combinedSearchResultsList == null)
         combinedSearchResultsList = new ArrayList<>();
      for (int i = 0; i < newItemsList.size(); i++)
      {
         GeoModel resultToAdd = newItemsList.get(i);
         if (!combinedSearchResultsList.contains(resultToAdd))
         {
            combinedSearchResultsList.add(resultToAdd);
         }
      }
      Collections.sort(combinedSearchResultsList, new Comparator<GeoModel>()
      {
         @Override
         public int compare(GeoModel object1, GeoModel object2)
         {
            return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
         }

      });
      searchResultsAdapter.setCombinedGeoModelList(combinedSearchResultsList);
   }

   private void clearAllList()
   {
      // Lists are cleared in place. Because a filtered update can make the combined list the same
      // object as a source list, clearing either one empties both.
      clearList(combinedSearchResultsList);
      clearList(resultsForAppointments);
      clearList(resultsForContacts);
      clearList(resultsForGoogleAutocomplete);
      clearList(resultsForSearchHistory);
      clearList(resultsForDestinationHistory);

      // lists deleted - discard also views
      searchResultsAdapter.deleteAllSearchResults();
   }

   private void clearList(List<GeoModel> listToClear)
   {
      if (listToClear != null)
      {
         listToClear.clear();
      }
   }

   /**
    * Sets the centre used for Google autocomplete; until it is called, the Google search is
    * skipped.
    */
   public void setCurrentCenterOfMap(LatLng currentCenterOfMap)
   {
      this.currentCenterOfMap = currentCenterOfMap;
   }

}
