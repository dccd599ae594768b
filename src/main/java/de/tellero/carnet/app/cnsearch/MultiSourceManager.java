/*
 * Collects place suggestions for one query from several sources and merges them into one list for
 * a listener. The sources are Google place search and autocomplete, dealer search, phone contacts,
 * saved search terms, the vehicle's destination history and the user's stored collection. Each
 * source method stores its own capped list, then calls updateCombinedList, which rebuilds the
 * merged list in a fixed source order and notifies the listener, so one query can cause several
 * notifications. Network results return as mHandler messages, while local sources run inline
 * during search. The active FilterType decides which sources are queried, and ModApp's is_Dealre
 * flag switches to a smaller source set.
 */
package de.tellero.carnet.app.cnsearch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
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
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.dealres.DealresManager;
import de.tellero.carnet.dealres.model.DealresModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

public class MultiSourceManager {

	/**
	 * Cap for the destination, appointment, search-history and contact lists; searchCollection
	 * applies the same cap of five through its own i <= 4 check.
	 */
	private static final int MAXIMUM_PER_CATEGORY = 5;

	/**
	 * Filled by initialize(); the Google search methods call it, so initialize must run before
	 * them.
	 */
	@Inject
	GooglePlacesService googlePlacesService;

	DataSyncManager dataSyncManager;

	AccountManager accountManager;

	AppPreferences_ appPreferences;

	CalendarAppointmentManager calendarAppointmentManager;

	CnLocationManager locationManager;

	DealresManager dealresManager;

	/**
	 * Id passed to BackgroundExecutor.cancelAll so a new search drops queued or running tasks
	 * registered under it, with interruption allowed.
	 */
	private static final String BACKGROUND_TASK_GOOGLE_PLACES = "BACKGROUND_TASK_GOOGLE_PLACES";

	public interface MultiSourceSearchListener {
		/**
		 * Receives the live combinedSearchResultsList from updateCombinedList, which is cleared
		 * and refilled on later updates, but a fresh copy from setActiveFilter.
		 */
		void onUpdateSearchResultList(List<GeoModel> listOfAutocompleteGooglePlaces);
	}

	/**
	 * NONE lets search query every source the current mode allows; the other values limit search
	 * to one source and make setActiveFilter publish that source's stored list.
	 */
	public enum FilterType {
		NONE, CONTACTS, CALENDAR, POI, COLLECTION;
	}

	private MultiSourceSearchListener multiSourceSearchListener;

	private List<GeoModel> combinedSearchResultsList = new ArrayList<>();

	private List<GeoModel> resultsForGoogleAutocomplete = new ArrayList<>();

	private List<GeoModel> resultsForAppointments = new ArrayList<>();

	private List<GeoModel> resultsForContacts = new ArrayList<>();

    /**
     * Starts null and stays null until searchCollection assigns it, so readers check for null.
     */
    private List<GeoModel> resultsForCollection;

	/**
	 * Null until a search-history method finds stored history; addResultsToCombinedList and
	 * clearList skip it while null.
	 */
	private List<GeoModel> resultsForSearchHistory;

	private List<GeoModel> resultsForDestinationHistory = new ArrayList<>();

	private LatLng searchCenter;

	private FilterType currentFilterType = FilterType.NONE;

	/**
	 * Checked only in the non-dealer branch of search, and only with filter NONE.
	 */
	private boolean searchInSearchHistory = true;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this manager, so
	 * messages sent to it are handled on that thread. For codes 1 to 3, msg.obj must hold a
	 * non-null list.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					// mapZoom is reset before the empty check, so even an empty answer resets it.
					ModApp_.mapZoom=0;
					final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlacesmap_aotu = (List<GooglePlaceAutocompleteGeoModel>) msg.obj;
					// An empty list returns without touching stored results, so the listener is
					// not notified.
					if (listOfAutocompleteGooglePlacesmap_aotu.size() == 0) {
						return;
					} else {
						updateAutocompleteGoogleResults(listOfAutocompleteGooglePlacesmap_aotu);
					}
					break;
				// Codes 2 and 3 both carry full place models and both go through
				// updateGoogleResults.
				case 2:
					ModApp_.mapZoom=0;
					final List<GooglePlaceGeoModel> listOfAutocompleteGooglePlacesmap_aotu2 = (List<GooglePlaceGeoModel>) msg.obj;
					if (listOfAutocompleteGooglePlacesmap_aotu2.size() == 0) {
						return;
					} else {
						updateGoogleResults(listOfAutocompleteGooglePlacesmap_aotu2);
					}
					break;
				case 3:
					ModApp_.mapZoom=0;
					final List<GooglePlaceGeoModel> listOfAutocompleteGooglePlacesmap_aotu3 = (List<GooglePlaceGeoModel>) msg.obj;
					if (listOfAutocompleteGooglePlacesmap_aotu3.size() == 0) {
						return;
					} else {
						updateGoogleResults(listOfAutocompleteGooglePlacesmap_aotu3);
					}
					break;

				// Posted by searchGoogleAutocompletePredictions in dealer mode; runs the dealer
				// search with an empty city, "0" as the collect flag and the search term as key.
				case 10:
					startDealresCollectionSearchFor("","0", (String) msg.obj);
					break;
				default:
					break;
			}
		}
	};

	void initialize() {
		// Fills googlePlacesService, the @Inject field.
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	public MultiSourceManager() {

	}


	public void startSearchForSearchQuery(Context context, String searchQuery) {
		// Cancel, then clear: Google results are appended, so without the clear they would mix
		// with the previous query's.
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);
		clearSearchResults();
		search(context, searchQuery);
	}

	/**
	 * NONE returns without notifying the listener. The chosen filter also gates which sources the
	 * next search() queries.
	 */
	public void setActiveFilter(FilterType filterType) {
		this.currentFilterType = filterType;

		// A new list gives the listener a snapshot independent of the stored source list, which
		// later searches replace or clear.
		List<GeoModel> resultList = new ArrayList<>();

		switch (filterType) {
			case CALENDAR:
				resultList.addAll(resultsForAppointments);
				break;
			case CONTACTS:
				resultList.addAll(resultsForContacts);
				break;
			case POI:
				resultList.addAll(resultsForDestinationHistory);
				break;
			case COLLECTION:
				// Still null if searchCollection has not run.
				if (resultsForCollection != null) {
					resultList.addAll(resultsForCollection);
				}
				break;
			case NONE:
				return;
		}

		if (multiSourceSearchListener != null) {
			multiSourceSearchListener.onUpdateSearchResultList(resultList);
		}
	}

	public FilterType getActiveFilter() {
		return currentFilterType;
	}

	private void search(Context context, String query) {

		// Dealer mode uses only dealer predictions and dealer term history; every other source is
		// skipped.
		if(ModApp.getInstance().is_Dealre){
			if (currentFilterType == FilterType.NONE && AndroidUtils.isNetworkAvailable(context)) {
				Log.e("====","===search1");
				searchGoogleAutocompletePredictions(query);
			}

			// In dealer mode, the POI filter queries the dealer term history, not destination
			// history.
			if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.POI) {
				Log.e("====","===search2");
				searchUserSearchDealerHistory(query);
			}

		}else{
			if ((currentFilterType == FilterType.NONE || currentFilterType == FilterType.CALENDAR) && Variant.isTimeManagerEnabled() &&
					PermissionManagementFragment.hasReadCalendarAccess(context) && accountManager.isUserLoggedIn()){
				Log.e("====","===search3");
			}
			// Sources run in this order and each may notify the listener when done, so local
			// matches can appear before Google predictions arrive through mHandler.
			if ((currentFilterType == FilterType.NONE || currentFilterType == FilterType.CONTACTS) && PermissionManagementFragment.hasReadContactsAccess(context)){
				Log.e("====","===search4");
				searchContacts(context, query);
			}
			if (currentFilterType == FilterType.NONE || currentFilterType == FilterType.POI){
				Log.e("====","===search5");
				searchDestinationHistory(query);}
			if (currentFilterType == FilterType.NONE && AndroidUtils.isNetworkAvailable(context)){
				Log.e("====","===search6");
				searchGoogleAutocompletePredictions(query);}
			if (currentFilterType == FilterType.NONE && searchInSearchHistory){
				Log.e("====","===search7");
				searchUserSearchHistory(query); }

			// Collection rows are matched by the user's email, so a logged-in user with an email
			// is required.
			if (accountManager.getCurrentUser() != null && accountManager.getCurrentUser().getEmail() != null &&(currentFilterType == FilterType.NONE || currentFilterType == FilterType.COLLECTION)){
				Log.e("====","===search8");
				searchCollection(query);
			}
		}

	}

	/**
	 * Paging state of the last startGooglePlacesSearchFor call: page reset to 1, a copy of the
	 * search center, and the term.
	 */
	int lastpagenum = 1;
	LatLng lastcenter;
	String lastsearchTerm = null;

	public void searchGoogleAutocompletePredictions(String searchTerm) {

		if (searchCenter != null){
			if(ModApp.getInstance().is_Dealre)
			{
				// Empty terms send nothing. The dealer request is posted to mHandler rather than
				// run here, so it executes later on the handler's thread.
				if(!searchTerm.isEmpty())
				{
					android.os.Message message = new android.os.Message();
					message.what = 10;
					message.obj = searchTerm;
					mHandler.sendMessage(message);
				}
			}else{
				// mHandler is passed along so results can come back as the messages handled above.
				googlePlacesService.getAutoCompleteSearchResults(searchTerm, searchCenter, 3000L, mHandler);
			}
		}

		else {
			// Without a center nothing is searched; only a warning is logged.
			L.w("Warning! no center of map available in MultiSourceManager");
		}
	}

	public void startDealresCollectionSearchFor(String city, String isCollect, String key) {
		final List<GooglePlaceAutocompleteGeoModel> searchMapGooglePlaceResults = new ArrayList<>();

			// A current user must exist; its email is sent with the city, collect flag and key. A
			// null result is treated as an empty list.
			final List<DealresModel> dealresList = dealresManager.VWSearch(accountManager.getCurrentUser().getEmail(), city, isCollect, key);
			final List<DealresModel> __dealresList = (dealresList == null) ? (new ArrayList<DealresModel>()) : dealresList;

			for (int i = 0; i < __dealresList.size(); i++) {
				// Dealer records whose conversion returns null are dropped.
				final GooglePlaceAutocompleteGeoModel geoModel = __dealresList.get(i).toGooglePlaceAutoGeoModel();
				if (geoModel != null) {
					searchMapGooglePlaceResults.add(geoModel);
				}
			}

			// Appends to the Google list rather than replacing it.
			updateAutocompleteGoogleResults(searchMapGooglePlaceResults);
	}

	public void startGooglePlacesSearchFor(String searchTerm,Boolean is_type) {
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_GOOGLE_PLACES, true);
		clearSearchResults();

		if (searchCenter != null){
			// The device position is read for the text search only; the type search does not
			// receive it.
			LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
			lastcenter = new LatLng(searchCenter.latitude, searchCenter.longitude);
			lastpagenum = 1;
			ModApp.getInstance().pageNum = 1;
			lastsearchTerm = searchTerm;

			if(is_type){
				googlePlacesService.getSearchTypeResults(accountManager,searchTerm, searchCenter, 3000L, mHandler);
			}else {
				googlePlacesService.getSearchResults(accountManager, searchTerm, searchCenter, 3000L, mHandler, lastParkingPositionLatLng);
			}

		}
		else {
			L.w("Warning! no center of map available in MultiSourceManager");
		}
	}

	/**
	 * Unlike updateGoogleResults, this rebuilds and notifies even when the stored list stays
	 * empty, for example when a dealer search returns nothing right after a clear.
	 */
	public void updateAutocompleteGoogleResults(List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
		if (listOfAutocompleteGooglePlaces == null) {
			return;
		}

		// Both Google result kinds share resultsForGoogleAutocomplete, and each call appends; only
		// clearSearchResults empties it.
		resultsForGoogleAutocomplete.addAll(listOfAutocompleteGooglePlaces);
		updateCombinedList();
	}

	public void updateGoogleResults(List<GooglePlaceGeoModel> listOfAutocompleteGooglePlaces) {
		if (listOfAutocompleteGooglePlaces == null) {
			return;
		}

		resultsForGoogleAutocomplete.addAll(listOfAutocompleteGooglePlaces);

		// Notifies only once at least one Google result is stored, counting earlier appends.
		if (resultsForGoogleAutocomplete.isEmpty()) {
			return;
		}

		updateCombinedList();
	}

	/**
	 * Some per-source lists are null until their first search, which is why clearList tolerates null.
	 */
	public void clearSearchResults() {
		// Clearing in place also empties the list instance the listener last received.
		clearList(combinedSearchResultsList);
		clearList(resultsForAppointments);
		clearList(resultsForContacts);
		clearList(resultsForCollection);
		clearList(resultsForGoogleAutocomplete);
		clearList(resultsForSearchHistory);
		clearList(resultsForDestinationHistory);
	}


	private void searchDestinationHistory(String query) {
		Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
		List<Destination> destinations = currentVehicle.getDestinationsHistory().getDestinations();

		List<GeoModel> result = new ArrayList<GeoModel>();
		for (Destination destination : destinations) {
			String name = destination.getDestinationName();

			// Case-insensitive name match in the default locale: query "hbf" matches "Berlin HBF".
			// Destinations with an empty name never match.
			if ((!TextUtils.isEmpty(name)) && name.toLowerCase().contains(query.toLowerCase())) {
				// POI with empty address are ignored
				if ((destination.getAddress() == null) || destination.getAddress().isFormattedAddressEmpty()) {
					continue;
				}

				result.add(new DestinationGeoModel(destination));
			}
		}

		// subList keeps the first five matches in history order.
		if (result.size() > MAXIMUM_PER_CATEGORY) {
			result = result.subList(0, MAXIMUM_PER_CATEGORY);
		}
		// Assigned even when empty, so an earlier query's destinations are dropped; the listener
		// hears only when matches exist.
		resultsForDestinationHistory = result;

		if (result.isEmpty()) {
			return;
		}
		updateCombinedList();
	}

	void searchAppointments(String query) {
		// Appointments arrive as another GeoModel type and are copied field by field into this
		// package's AppointmentGeoModel.
		List<? extends de.tellero.carnet.app.main.search.model.GeoModel> baseClassList = calendarAppointmentManager.getAppointmentsForQuery(query);
		List<GeoModel> tempGeoModels = new ArrayList<>();

		for (int i = 0; i < baseClassList.size(); i++) {
			de.tellero.carnet.app.main.search.model.GeoModel temp = baseClassList.get(i);
			AppointmentGeoModel tempGeoModel = new AppointmentGeoModel(((de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel) temp).getEventId(),
					temp.getName());
			tempGeoModel.setName(temp.getName());
			// Appointments without an address or without coordinates are skipped.
			if (temp.getAddress() != null) {
				tempGeoModel.setAddress(temp.getAddress());
			}
			else {
				continue;
			}
			tempGeoModel.setDistance(temp.getDistance());
			if(temp.getLatLng()!=null) {
				tempGeoModel.setLatLng(new LatLng(temp.getLatLng().latitude, temp.getLatLng().longitude));
			}
			else {
				continue;
			}
			tempGeoModel.setStartDate(((de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel) temp).getStartDate());
			tempGeoModel.setEndDate(((de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel) temp).getEndDate());

			tempGeoModels.add(tempGeoModel);
		}

		// sort by start date (bubble sort)
		for (int i = 0; i < tempGeoModels.size(); i++) {
			// Each pass moves the latest remaining start date to the end; the j + 1 check stops
			// comparisons past the last element. Example: start days 3, 1, 2 become 1, 3, 2, then
			// 1, 2, 3 within the first pass.
			for (int j = 0; j < tempGeoModels.size() - i; j++) {
				if (j + 1 >= tempGeoModels.size()) {
					continue;
				}
				if (((AppointmentGeoModel) tempGeoModels.get(j)).getStartDate().after(((AppointmentGeoModel) tempGeoModels.get(j + 1)).getStartDate())) {
					Collections.swap(tempGeoModels, j, j + 1);
				}
			}
		}

		// The cap comes after sorting, so the five earliest appointments are kept.
		if (tempGeoModels.size() > MAXIMUM_PER_CATEGORY) {
			tempGeoModels = tempGeoModels.subList(0, MAXIMUM_PER_CATEGORY);
		}
		resultsForAppointments = tempGeoModels;
		// Notifies even when no appointment remains.
		updateCombinedList();
	}

	/**
	 * This method searches in saved search terms of the user and stores the
	 * matches as a list of {@link SearchHistoryGeoModel}.
	 *
	 * @param query
	 */
	private void searchUserSearchHistory(String query) {
		final Gson gson = new GsonBuilder().create();


		List<String> searchHistory = new ArrayList<>(); //读取本地保存的搜索历史
		// Stored as a JSON array of strings; an empty preference string means no history.
		String searchHistoryString = appPreferences.searchTermHistory().get();

		if (!searchHistoryString.isEmpty()) {
			// Copied into an ArrayList because Arrays.asList alone gives a fixed-size list.
			searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
		}

		// With no history, returns without replacing resultsForSearchHistory and without
		// notifying.
		if (searchHistory.isEmpty()) {
			L.i("no search history available");
			return;
		}


		List<GeoModel> resultsOfSearchHistory = new ArrayList<>();

		for (String string : searchHistory) {
			// Case-insensitive substring match: history "Berlin Hbf", "berlin zoo", "Munich" with
			// query "BER" yields the first two.
			if (string.toLowerCase().contains(query.toLowerCase())) {
				SearchHistoryGeoModel searchHistoryGeoModel = new SearchHistoryGeoModel(string);

				resultsOfSearchHistory.add(searchHistoryGeoModel);
			}
		}

		if (resultsOfSearchHistory.size() > MAXIMUM_PER_CATEGORY) {
			resultsOfSearchHistory = resultsOfSearchHistory.subList(0, MAXIMUM_PER_CATEGORY);
		}

		resultsForSearchHistory = resultsOfSearchHistory;
		// Notifies even when no term matched, as long as history exists.
		updateCombinedList();
	}


	/**
	 * Same steps as searchUserSearchHistory, but reads the dealer term preference; results share
	 * resultsForSearchHistory.
	 */
	private void searchUserSearchDealerHistory(String query) {
		final Gson gson = new GsonBuilder().create();

		List<String> searchHistory = new ArrayList<>(); //读取本地保存的搜索历史
		String searchHistoryString = appPreferences.searchDealerTermHistory().get();

		if (!searchHistoryString.isEmpty()) {
			searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
		}

		if (searchHistory.size()==0) {
			L.i("no search history available");
			return;
		}

		List<GeoModel> resultsOfSearchHistory = new ArrayList<>();

		for (String string : searchHistory) {
			if (string.toLowerCase().contains(query.toLowerCase())) {
				SearchHistoryGeoModel searchHistoryGeoModel = new SearchHistoryGeoModel(string);

				resultsOfSearchHistory.add(searchHistoryGeoModel);
			}
		}

		if (resultsOfSearchHistory.size() > MAXIMUM_PER_CATEGORY) {
			resultsOfSearchHistory = resultsOfSearchHistory.subList(0, MAXIMUM_PER_CATEGORY);
		}

		resultsForSearchHistory = resultsOfSearchHistory;
		updateCombinedList();
	}

	void searchContacts(Context context, String query) {
		// Contacts arrive as another GeoModel type and are copied into ContactGeoModel.
		List<de.tellero.carnet.app.main.search.model.GeoModel> tempContactGeoModels = ContactUtils.getContactDetailsForQuery(context, query);
		List<GeoModel> temps = new ArrayList<>();
		for (int i = 0; i < tempContactGeoModels.size(); i++) {
			de.tellero.carnet.app.main.search.model.GeoModel tempGeoModel = tempContactGeoModels.get(i);
			ContactGeoModel temp=new ContactGeoModel(null,tempGeoModel.getName(),tempGeoModel.getAddress());

			temp.setName(tempGeoModel.getName());
			temp.setAddress(tempGeoModel.getAddress());
			temp.setDistance(tempGeoModel.getDistance());

			// Converted into an AMap LatLng only when present, so contacts without coordinates
			// keep a null LatLng. The copy carries no marker: a marker is made only by the map
			// that shows it.
			if(tempGeoModel.getLatLng()!=null) {
				temp.setLatLng(new com.amap.api.maps.model.LatLng(tempGeoModel.getLatLng().latitude, tempGeoModel.getLatLng().longitude));
			}

			temps.add(temp);
		}

		if (temps.size() > MAXIMUM_PER_CATEGORY) {
			temps = temps.subList(0, MAXIMUM_PER_CATEGORY);
		}

        // Replaced even when empty; notification happens only when contacts matched.
        resultsForContacts=temps;

		if (temps.isEmpty()) {
			return;
		}

		updateCombinedList();
	}

    void searchCollection(String query) {
        List<GeoModel> temps = new ArrayList<>();
        List<CollectionDb> collectionDbs = new ArrayList<>();

        // Loads every collection row whose user_id equals the current user's email, then filters
        // in memory.
        List<CollectionDb> allCollectionDbs = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail())).queryList();

        for (int i=0; i<allCollectionDbs.size(); i++){
            // Case-sensitive substring match on address, name or poi_name_py; the else-if chain
            // adds each row at most once even when several fields match.
            if (allCollectionDbs.get(i).getAddress().contains(query)){
                collectionDbs.add(allCollectionDbs.get(i));
            } else if (allCollectionDbs.get(i).getPoi_name().contains(query)){
                collectionDbs.add(allCollectionDbs.get(i));
            }else if (allCollectionDbs.get(i).getPoi_name_py().contains(query)){
                collectionDbs.add(allCollectionDbs.get(i));
            }
        }

        for(int i = 0; i<collectionDbs.size();i++){
            if (i<=4){
                // Collection rows are shown as place models, with stored latitude and longitude
                // wrapped in Geometry and Location.
                GooglePlaceGeoModel temp=new GooglePlaceGeoModel();

                temp.setId(collectionDbs.get(i).getPoi_id());
                temp.setName(collectionDbs.get(i).getPoi_name());
                temp.setFormatted_address(collectionDbs.get(i).getAddress());
                Geometry geometry = new Geometry();
                geometry.setLocation(new Location(collectionDbs.get(i).getLatitude(), collectionDbs.get(i).getLongitude()));
                temp.setGeometry(geometry);

                temps.add(temp);
            } else {
                break;
            }
        }

        // Replaced even when empty; the listener hears only when something matched.
        resultsForCollection = temps;

        if (temps.isEmpty()) {
            return;
        }
        updateCombinedList();
    }

    void updateCombinedList() {
		// Rebuilt in place, so the listener keeps one list instance across updates.
		if (combinedSearchResultsList == null) {
			combinedSearchResultsList = new ArrayList<>();
		} else {
			combinedSearchResultsList.clear();
		}

		// Display order is search history first, then in normal mode contacts and collection, with
		// Google results last. Appointment and destination lists are not merged here;
		// setActiveFilter publishes them.
		if (ModApp.getInstance().is_Dealre) {

			addResultsToCombinedList(resultsForSearchHistory);
			addResultsToCombinedList(resultsForGoogleAutocomplete);

		} else {

			addResultsToCombinedList(resultsForSearchHistory);

			addResultsToCombinedList(resultsForContacts);

            addResultsToCombinedList(resultsForCollection);

			addResultsToCombinedList(resultsForGoogleAutocomplete);

		}
		if (multiSourceSearchListener != null) {
			multiSourceSearchListener.onUpdateSearchResultList(combinedSearchResultsList);
		}
	}

	private void addResultsToCombinedList(List<GeoModel> listOfResults) {
		if (listOfResults == null) {
			return;
		}

		// Each source adds at most 30 entries. The local lists are already capped at five, so this
		// mainly trims the appended Google list: 40 Google results add only the first 30.
		int count = 0;
		for (GeoModel geoModel : listOfResults) {
			combinedSearchResultsList.add(geoModel);
			count++;

			if (count >= 30) {
				return;
			}
		}
	}

	private void clearList(List<GeoModel> listToClear) {
		if (listToClear != null) {
			listToClear.clear();
		}
	}

	/**
	 * false leaves saved search terms out of normal-mode searches with filter NONE.
	 */
	public void setSearchInSearchHistory(boolean searchInSearchHistory) {
		this.searchInSearchHistory = searchInSearchHistory;
	}

	public void setMultiSourceSearchListener(MultiSourceSearchListener multiSourceSearchListener) {
		this.multiSourceSearchListener = multiSourceSearchListener;
	}

	/**
	 * A null center makes both Google search methods log a warning and do nothing.
	 */
	public void setSearchCenter(LatLng searchCenter) {
		this.searchCenter = searchCenter;
	}
}
