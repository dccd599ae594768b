/*
 * Turns PoiSearch results and saved collection rows into GooglePlaceGeoModel or
 * GooglePlaceAutocompleteGeoModel lists and posts them to the caller's Handler. Each POI-based
 * method builds a PoiSearch.Query, bounds it to a circle around the centre when one is given, and
 * posts one message from the listener callback. Results therefore arrive only through the handler
 * and none of the methods returns a value. List, page and category searches share the private
 * nine-argument search and toPlace. The by-id lookup uses toPlace with no reference position.
 * getCollectionResults queries the database on the calling thread and posts at once.
 */
package de.tellero.carnet.app.main.cnsearch.service;

import android.os.Handler;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Place search for the map. Places come from the map provider's POI search (in the user's city,
 * around the given centre, page by page, with the provider's rating where it has one), the user's
 * saved places from the collection table, and predictions from the same POI search. Results arrive on the caller's handler:
 * what = 1 predictions, 2 places of a list search or the saved places, 3 places of a page search,
 * 4 one place by id (null when not found); obj is the list or the place.
 */
public class GooglePlacesService extends ServiceBase {

    /**
     * These are the Message.what values. The handler must switch on them to tell the kinds of
     * result apart.
     */
    public static final int MSG_AUTOCOMPLETE_RESULTS = 1;
    public static final int MSG_LIST_RESULTS = 2;
    public static final int MSG_PAGE_RESULTS = 3;
    public static final int MSG_PLACE_BY_ID = 4;

    /**
     * Every POI query asks for this many items per page.
     */
    static final int PAGE_SIZE = 20;

    private final GooglePlacesRestApiService googlePlacesRestApiService;

    @Inject
    public GooglePlacesService(GooglePlacesRestApiService googlePlacesRestApiService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.googlePlacesRestApiService = googlePlacesRestApiService;
    }

    /**
     * Predictions for the typed text: the first page of the map provider's POIs around the centre,
     * as the legacy platform's China search makes them.
     */
    public void getAutoCompleteSearchResults(final String query, final LatLng center, final long radius, final Handler handler) {
        // The type and city are empty, so the search is not limited by category or city.
        PoiSearch.Query poiQuery = new PoiSearch.Query(query, "", "");
        poiQuery.setPageNum(1);
        poiQuery.setPageSize(PAGE_SIZE);
        PoiSearch poiSearch = new PoiSearch(ModApp.getInstance(), poiQuery);
        // With no centre there is no circular bound, and results depend only on the query.
        if (center != null) {
            // The long radius is narrowed to int. Values above Integer.MAX_VALUE wrap.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), (int) radius));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                List<GooglePlaceAutocompleteGeoModel> predictions = new ArrayList<>();
                // A null result or POI list still posts an empty list, so the handler always
                // receives exactly one message.
                if (poiResult != null && poiResult.getPois() != null) {
                    for (PoiItem poiItem : poiResult.getPois()) {
                        GooglePlaceAutocompleteGeoModel prediction = new GooglePlaceAutocompleteGeoModel();
                        prediction.setId(poiItem.getPoiId());
                        prediction.setName(poiItem.getTitle());
                        prediction.setDescription(poiItem.getDirection());
                        prediction.setDistance(poiItem.getDistance());
                        prediction.setPlace_id(poiItem.getTypeDes());
                        prediction.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        predictions.add(prediction);
                    }
                }
                handler.obtainMessage(MSG_AUTOCOMPLETE_RESULTS, predictions).sendToTarget();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * One page of places for the text in the city, sorted by distance from the centre; distances
     * are measured from currentPosition when known.
     */
    public void getSearchResults(AccountManager accountManager, String query, LatLng center, int radius, Handler handler,
                                 String city, int pageNum, LatLng currentPosition) {
        search(query, city, center, radius, pageNum, currentPosition, handler, MSG_PAGE_RESULTS);
    }

    /**
     * The first page of places for the text around the centre.
     */
    public void getSearchResults(AccountManager accountManager, String query, LatLng center, long radius, Handler handler,
                                 LatLng currentPosition) {
        // An empty city and page 1 leave only the circular bound to limit results.
        search(query, "", center, (int) radius, 1, currentPosition, handler, MSG_LIST_RESULTS);
    }

    /**
     * Places of a category (the text names the type, e.g. "parking") around the centre.
     */
    public void getSearchTypeResults(AccountManager accountManager, String type, LatLng center, long radius, Handler handler) {
        // currentPosition is the centre, so each place's distance is measured from the search
        // centre.
        search("", "", center, (int) radius, 1, center, handler, MSG_PAGE_RESULTS, type);
    }

    /**
     * The places the current user has saved, newest first.
     */
    public void getCollectionResults(AccountManager accountManager, Handler handler) {
        List<GooglePlaceGeoModel> places = new ArrayList<>();
        // Without a logged-in user no rows are read, and an empty list is still posted.
        if (accountManager.getCurrentUser() != null) {
            // Rows are filtered by the user's email and sorted by id descending.
            List<CollectionDb> rows = SQLite.select().from(CollectionDb.class)
                    .where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()))
                    .orderBy(CollectionDb_Table.id, false)
                    .queryList();
            for (CollectionDb row : rows) {
                GooglePlaceGeoModel place = new GooglePlaceGeoModel();
                place.setId(row.getPoi_id());
                place.setPlace_id(row.getPoi_id());
                place.setName(row.getPoi_name());
                place.setFormatted_address(row.getAddress());
                // Only rows with both coordinates get a geometry. Rows without it leave the place
                // with no location.
                if (row.latitude != null && row.longitude != null) {
                    Geometry geometry = new Geometry();
                    geometry.setLocation(new Location(row.getLatitude(), row.getLongitude()));
                    place.setGeometry(geometry);
                }
                places.add(place);
            }
        }
        handler.obtainMessage(MSG_LIST_RESULTS, places).sendToTarget();
    }

    /**
     * The place with this id, or null when the search finds none.
     */
    public void getGooglePlaceById(AccountManager accountManager, String placeId, final Handler handler) {
        PoiSearch poiSearch = new PoiSearch(ModApp.getInstance(), new PoiSearch.Query("", "", ""));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                // A null item posts null, so the handler must check for it before using the place.
                handler.obtainMessage(MSG_PLACE_BY_ID, poiItem != null ? toPlace(poiItem, null) : null).sendToTarget();
            }
        });
        // The query above is empty because only the id matters. The result arrives in
        // onPoiItemSearched.
        poiSearch.searchPOIIdAsyn(placeId);
    }

    private void search(String query, String city, LatLng center, int radius, int pageNum, LatLng currentPosition,
                        Handler handler, int what) {
        // The empty category means no type filter.
        search(query, city, center, radius, pageNum, currentPosition, handler, what, "");
    }

    private void search(String query, String city, LatLng center, int radius, int pageNum, final LatLng currentPosition,
                        final Handler handler, final int what, String category) {
        // A null city becomes an empty string, which leaves the search without a city limit.
        PoiSearch.Query poiQuery = new PoiSearch.Query(query, category, city == null ? "" : city);
        poiQuery.setPageNum(pageNum);
        poiQuery.setPageSize(PAGE_SIZE);
        // Results are ordered by distance from the bound's centre.
        poiQuery.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(ModApp.getInstance(), poiQuery);
        if (center != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), radius));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                List<GooglePlaceGeoModel> places = new ArrayList<>();
                if (poiResult != null && poiResult.getPois() != null) {
                    for (PoiItem poiItem : poiResult.getPois()) {
                        places.add(toPlace(poiItem, currentPosition));
                    }
                }
                // The message what comes from the caller, so one search path serves both list and
                // page results.
                handler.obtainMessage(what, places).sendToTarget();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Fills id and place_id with the same POI id and keeps the original PoiItem on the model.
     */
    private static GooglePlaceGeoModel toPlace(PoiItem poiItem, LatLng currentPosition) {
        GooglePlaceGeoModel place = new GooglePlaceGeoModel();
        place.setId(poiItem.getPoiId());
        place.setPlace_id(poiItem.getPoiId());
        place.setName(poiItem.getTitle());
        place.setPoiItem(poiItem);
        // The parts are joined with no separator. For example, "Beijing", "Chaoyang" and "1 Road"
        // become "BeijingChaoyang1 Road".
        place.setFormatted_address(join(poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet()));
        place.setInternational_phone_number(poiItem.getTel());
        place.setWebsite(poiItem.getWebsite());
        PoiItemExtension extension = poiItem.getPoiExtension();
        // A rating is set only for a non-empty string. The string goes straight to
        // Float.parseFloat, so text that is not a number makes that call throw.
        if (extension != null && extension.getmRating() != null && !"".equals(extension.getmRating())) {
            place.setRating(Float.parseFloat(extension.getmRating()));
        }
        // Without a point the place gets neither geometry nor distance.
        LatLonPoint point = poiItem.getLatLonPoint();
        if (point != null) {
            Geometry geometry = new Geometry();
            geometry.setLocation(new Location(point.getLatitude(), point.getLongitude()));
            place.setGeometry(geometry);
            if (currentPosition != null) {
                // This is the straight-line distance in metres from currentPosition. Without a
                // current position the distance the provider reports is used instead.
                place.setDistance(AMapUtils.calculateLineDistance(currentPosition,
                        new LatLng(point.getLatitude(), point.getLongitude())));
            } else {
                place.setDistance(poiItem.getDistance());
            }
        }
        return place;
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // Null parts are skipped. If every part is null the result is an empty string.
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
