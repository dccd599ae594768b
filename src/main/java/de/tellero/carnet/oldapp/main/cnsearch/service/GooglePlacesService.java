/*
 * Runs point-of-interest lookups through the amap PoiSearch SDK and reshapes each hit into the
 * app's Google-Places-style models, CnGooglePlaceGeoModel or GooglePlaceAutocompleteGeoModel,
 * answering callers asynchronously through Android Handler messages. The keyword, type and
 * autocomplete searches first convert the caller's position from the GOOGLE coordinate type, then
 * search a circle around it. Each returns a list at once that is filled later and posts it with
 * its own what code: 1 for autocomplete, 3 for keyword, 2 for type and 4 for a single id lookup.
 * Hits are checked against the local CollectionDb table and marked COLLECTION when the current
 * account has stored them. The favourites list is built by a sequential chain:
 * getCollectionResults reads the stored rows, getCollectionGooglePlaceById looks up one POI id at
 * a time, and the class's own handler advances the shared index num after each answer, with
 * chainId tagging every step so a newer chain makes the older one's steps be dropped.
 */
package de.tellero.carnet.oldapp.main.cnsearch.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CloseTime;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnAddressComponent;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnLocation;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.OpenTime;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Periods;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Instance fields hold the state of the collection chain (collectionDbs, collectlist, num,
 * chainId), so two chains started on one instance are told apart only by chainId.
 */
public class GooglePlacesService extends ServiceBase {

    private CnGooglePlacesRestApiService googlePlacesRestApiService;

    private Boolean is_getdataing = true;

    /**
     * Rows of CollectionDb for the current account, loaded by getCollectionResults and walked by
     * index num; the old list is cleared before each new query replaces the reference.
     */
    List<CollectionDb> collectionDbs;

    /**
     * Application context taken in the constructor and passed to CoordinateConverter, every
     * PoiSearch and the AccountManager_ lookups.
     */
    private Context mcontext;
    /**
     * Results of the current collection chain; getCollectionResults swaps in a fresh list, and
     * each step adds to the list captured when it began, so late answers of an older chain land in
     * that chain's own list, not in this one.
     */
    List<CnGooglePlaceGeoModel> collectlist = new ArrayList<CnGooglePlaceGeoModel>();

    /**
     * Index of the next row in collectionDbs; -1 until the first chain starts, set to 0 by
     * getCollectionResults and raised by one in handler per finished step. Example: with 3 rows
     * the steps run with 0, 1 and 2, and the step with 3 sends the result.
     */
    int num = -1;
    /**
     * Identifies the current collection chain; steps of an earlier chain are dropped.
     */
    int chainId = 0;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the service and handleMessage runs on that thread. Only what 1 is handled: a
     * finished lookup step of the collection chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 通过消息标识获取消息内容
            switch (msg.what) {
                case 1:
                    // A step tagged with an earlier chainId is dropped here, so a chain replaced
                    // by a later getCollectionResults call stops instead of moving the shared num
                    // forward.
                    if (msg.arg1 != chainId) {
                        break;
                    }
                    // num is advanced here and not inside the step, so the next lookup starts only
                    // after the previous one has answered and a chain never has two lookups in
                    // flight.
                    num += 1;

                    // obj carries the caller's Handler, passed along from step to step so the
                    // final result reaches it.
                    Handler mHandler = (Handler) msg.obj;
                    getCollectionGooglePlaceById(collectionDbs, num, mHandler);

                    break;
            }
        }
    };

    @Inject
    public GooglePlacesService(CnGooglePlacesRestApiService googlePlacesRestApiService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.googlePlacesRestApiService = googlePlacesRestApiService;
        mcontext = ModApp.getInstance().getApplicationContext();
    }

    /**
     * Starts a keyword POI search around currLatLng within distance. Entries are built as
     * GooglePlaceAutocompleteGeoModel and posted to mHandler as message 1.
     */
    public List<GooglePlaceAutocompleteGeoModel> getAutoCompleteSearchResults(String search, LatLng currLatLng, long distance,Handler mHandler) {
        is_getdataing = true;
        // Returned at once and filled later in the SDK callback; the same object is also sent as
        // msg.obj, so a caller holding the return value sees it empty until message 1 arrives.
        List<GooglePlaceAutocompleteGeoModel> list = new ArrayList<>();
        DPoint desLatLng = null;
        DPoint sourceLatLng =new DPoint(currLatLng.latitude, currLatLng.longitude);
        // The caller's position is treated as GOOGLE coordinates and converted into the SDK's own
        // system before it becomes the search centre; exceptions from either step are printed and
        // not rethrown.
        CoordinateConverter converter  = new CoordinateConverter(mcontext);
// CoordType : GPS、MAPBAR、BAIDU、MAPABC （坐标类型）、GOOGLE
        converter.from(CoordinateConverter.CoordType.GOOGLE);
// sourceLatLng待转换坐标
        try {
            // coord must be called before convert, which works on the point set here.
            converter.coord(sourceLatLng);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            desLatLng = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Query takes keyword, type and city; here the search text is the keyword and type and
        // city are left empty.
        final PoiSearch.Query query = new PoiSearch.Query(search, "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码

        // With page size 20 and page 0, only the first 20 hits at most are delivered; no further
        // page is requested.
        PoiSearch  poiSearch = new PoiSearch(mcontext, query);
        // The search is limited to a circle around the converted centre; the long distance is cast
        // to int, which keeps only its low 32 bits for values beyond int range.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(desLatLng.getLatitude(),desLatLng.getLongitude()), (int) distance));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // 1000 is the SDK's success code; on any other code no entries are added but the
                // message below is still posted, so the caller gets an answer that may be empty.
                if (rCode == 1000) {
                    if (result != null&&result.getQuery()!=null) {
                        // Answers belonging to another query object are ignored, leaving the list
                        // empty.
                        if (result.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> poiItems = result.getPois();
                            List<SuggestionCity> suggestionCities = result
                                    .getSearchSuggestionCitys();
                            for (int i = 0; i < poiItems.size(); i++) {

                                // One entry per hit, in the order the SDK returns them.
                                GooglePlaceAutocompleteGeoModel cnGooglePlaceGeoModel = new GooglePlaceAutocompleteGeoModel();
                                cnGooglePlaceGeoModel.setId(poiItems.get(i).getPoiId());
                                // setDescription is called again two lines down with getDirection,
                                // which replaces the district name set here.
                                cnGooglePlaceGeoModel.setDescription(poiItems.get(i).getAdName());
                                cnGooglePlaceGeoModel.setDistance(poiItems.get(i).getDistance());
                                cnGooglePlaceGeoModel.setDescription(poiItems.get(i).getDirection());
                                // The position is copied from the hit's LatLonPoint, as returned
                                // by the SDK, without converting it back.
                                cnGooglePlaceGeoModel.setLatLng(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                                cnGooglePlaceGeoModel.setName(poiItems.get(i).getTitle());
                                // place_id receives the POI's type description from getTypeDes,
                                // while the POI id itself goes into id.
                                cnGooglePlaceGeoModel.setPlace_id(poiItems.get(i).getTypeDes());

                                list.add(cnGooglePlaceGeoModel);

                            }

                            if (poiItems == null || poiItems.size() <= 0) {
                                if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                }
                            }

                        }
                    }
                }
                // Sent from the SDK callback with what 1 and the filled list; mHandler's Looper
                // decides on which thread it is handled.
                Message message = new Message();
                message.what = 1;
                message.obj = list;
                mHandler.sendMessage(message);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // The single-item callback posts the same list unchanged under the same what code.
                Message message = new Message();
                message.what = 1;
                message.obj = list;
                mHandler.sendMessage(message);
            }
        });

        // Returns right after starting; the search runs asynchronously and fills list later.
        poiSearch.searchPOIAsyn();

        return list;


    }


    /**
     * Keyword search with the same conversion, bound and paging as getAutoCompleteSearchResults,
     * but it builds full CnGooglePlaceGeoModel entries with geometry, phone, address components
     * and collection flag, and posts them as message 3.
     */
    public List<CnGooglePlaceGeoModel> getSearchResults(String search, LatLng currLatLng, long distance,Handler mHandler) {
        is_getdataing = true;
        List<CnGooglePlaceGeoModel> list = new ArrayList<>();
        DPoint desLatLng = null;
        DPoint sourceLatLng =new DPoint(currLatLng.latitude, currLatLng.longitude);
        CoordinateConverter converter  = new CoordinateConverter(mcontext);
// CoordType : GPS、MAPBAR、BAIDU、MAPABC （坐标类型）、GOOGLE
        converter.from(CoordinateConverter.CoordType.GOOGLE);
// sourceLatLng待转换坐标
        try {
            converter.coord(sourceLatLng);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            desLatLng = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final PoiSearch.Query query = new PoiSearch.Query(search, "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码


        PoiSearch  poiSearch = new PoiSearch(mcontext, query);
        // Same circle bound as the autocomplete search, with distance cast to int.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(desLatLng.getLatitude(),desLatLng.getLongitude()), (int) distance));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null&&result.getQuery()!=null) {
                        if (result.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> poiItems = result.getPois();
                            List<SuggestionCity> suggestionCities = result
                                    .getSearchSuggestionCitys();
                            for (int i = 0; i < poiItems.size(); i++) {


                                CnGooglePlaceGeoModel cnGooglePlaceGeoModel = new CnGooglePlaceGeoModel();

                                cnGooglePlaceGeoModel.setId(poiItems.get(i).getPoiId());
                                cnGooglePlaceGeoModel.setDistance(poiItems.get(i).getDistance());
                                // Formatted address is province, city and district joined with no
                                // separator, so parts P, C and D give "PCD".
                                cnGooglePlaceGeoModel.setFormatted_address(poiItems.get(i).getProvinceName()+poiItems.get(i).getCityName()+poiItems.get(i).getAdName());
                                // Name is set again from getTitle further down, so it ends as the
                                // title.
                                cnGooglePlaceGeoModel.setName(poiItems.get(i).getDirection());

                                Geometry geometry = new Geometry();
                                // Geometry and LatLng both carry the same SDK coordinates, for
                                // code reading either field.
                                CnLocation cnLocation = new CnLocation(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
                                geometry.setLocation(cnLocation);
                                cnGooglePlaceGeoModel.setGeometry(geometry);

                                cnGooglePlaceGeoModel.setInternational_phone_number(poiItems.get(i).getTel());

                                cnGooglePlaceGeoModel.setLatLng(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                                cnGooglePlaceGeoModel.setName(poiItems.get(i).getTitle());
                                cnGooglePlaceGeoModel.setPlace_id(poiItems.get(i).getTypeDes());

                                // Rating is fixed at 5.0 for keyword hits; the SDK's rating is not
                                // read here.
                                cnGooglePlaceGeoModel.setRating(5.0d);


                                // Website is copied only when it is neither null nor empty,
                                // leaving the model's own value otherwise.
                                if(poiItems.get(i).getWebsite()!=null&&!"".equals(poiItems.get(i).getWebsite())){
                                    cnGooglePlaceGeoModel.setWebsite(poiItems.get(i).getWebsite());
                                }



                                // Six components in a fixed order mirroring Google address parts:
                                // street address from the snippet, empty street number and route,
                                // city as locality, the constant country name 中国, and the
                                // postcode.
                                List<CnAddressComponent> cnAddressComponents = new ArrayList<>();

                                CnAddressComponent cnAddressComponent1 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
                                cnAddressComponent1.setTypes(googlePlacesTypes1);
                                cnAddressComponent1.setLongName(poiItems.get(i).getSnippet());
                                cnAddressComponent1.setShortName(poiItems.get(i).getSnippet());
                                cnAddressComponents.add(cnAddressComponent1);

                                CnAddressComponent cnAddressComponent2 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                                cnAddressComponent2.setTypes(googlePlacesTypes2);
                                cnAddressComponent2.setLongName("");
                                cnAddressComponent2.setShortName("");
                                cnAddressComponents.add(cnAddressComponent2);

                                CnAddressComponent cnAddressComponent3 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                                cnAddressComponent3.setTypes(googlePlacesTypes3);
                                cnAddressComponent3.setLongName("");
                                cnAddressComponent3.setShortName("");
                                cnAddressComponents.add(cnAddressComponent3);

                                CnAddressComponent cnAddressComponent4 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                                cnAddressComponent4.setTypes(googlePlacesTypes4);
                                cnAddressComponent4.setLongName(poiItems.get(i).getCityName());
                                cnAddressComponent4.setShortName(poiItems.get(i).getCityName());
                                cnAddressComponents.add(cnAddressComponent4);

                                CnAddressComponent cnAddressComponent5 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                                cnAddressComponent5.setTypes(googlePlacesTypes5);
                                cnAddressComponent5.setLongName("中国");
                                cnAddressComponent5.setShortName("中国");
                                cnAddressComponents.add(cnAddressComponent5);

                                CnAddressComponent cnAddressComponent6 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                                cnAddressComponent6.setTypes(googlePlacesTypes6);
                                cnAddressComponent6.setLongName(poiItems.get(i).getPostcode());
                                cnAddressComponent6.setShortName(poiItems.get(i).getPostcode());
                                cnAddressComponents.add(cnAddressComponent6);
                                cnGooglePlaceGeoModel.setAddressComponents(cnAddressComponents);

                                // Runs only when the current account id is not the empty string; a
                                // synchronous DBFlow query per hit matches user_id and poi_id, and
                                // a found row marks the entry COLLECTION.
                                if(!"".equals(AppUserManager.getInstance().getCurrAccountId())) {
                                    CollectionDb collectionDb = SQLite.select()
                                            .from(CollectionDb.class)
                                            .where(CollectionDb_Table.user_id.is(AppUserManager.getInstance().getCurrAccountId()))
                                            .and(CollectionDb_Table.poi_id.is(poiItems.get(i).getPoiId()))
                                            .querySingle();
                                    if (collectionDb != null) {

                                        cnGooglePlaceGeoModel.setType(GeoModel.GeoModelType.COLLECTION);
                                    }
                                }
                                list.add(cnGooglePlaceGeoModel);

                            }

                            if (poiItems == null || poiItems.size() <= 0) {
                                if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                }

                            }

                        }
                    }
                }
                // what 3 marks keyword results, apart from autocomplete (1) and type (2) results.
                Message message = new Message();
                message.what = 3;
                message.obj = list;
                mHandler.sendMessage(message);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                Message message = new Message();
                message.what = 3;
                message.obj = list;
                mHandler.sendMessage(message);
            }
        });
        // Returns the empty list at once; entries appear when the callback runs.
        poiSearch.searchPOIAsyn();

        return list;

    }


    /**
     * Looks up one POI by its id and posts the model as message 4; the returned object is the same
     * instance, empty until the callback fills it and left empty if the lookup fails.
     */
    public CnGooglePlaceGeoModel getGooglePlaceById(String placeId,Handler mHandler) {
        is_getdataing = true;
        final CnGooglePlaceGeoModel cnGooglePlaceGeoModel = new CnGooglePlaceGeoModel();


        // An id lookup needs no query, so the search is built with null; searchPOIIdAsyn answers
        // through onPoiItemSearched.
        PoiSearch  poiSearch = new PoiSearch(mcontext, null);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only clears is_getdataing; no message is sent from this callback, so the
                // caller's answer comes from onPoiItemSearched.
                is_getdataing = false;
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // On a code other than 1000 or a null item, nothing is filled and the empty model
                // is still posted below.
                if (i == 1000) {
                    if (poiItem != null) {
                        cnGooglePlaceGeoModel.setId(poiItem.getPoiId());
                        cnGooglePlaceGeoModel.setDistance(poiItem.getDistance());
                        cnGooglePlaceGeoModel.setFormatted_address(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName());
                        Geometry geometry = new Geometry();
                        CnLocation cnLocation = new CnLocation(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                        geometry.setLocation(cnLocation);
                        cnGooglePlaceGeoModel.setGeometry(geometry);
                        cnGooglePlaceGeoModel.setInternational_phone_number(poiItem.getTel());
                        cnGooglePlaceGeoModel.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        cnGooglePlaceGeoModel.setName(poiItem.getTitle());
                        cnGooglePlaceGeoModel.setPlace_id(poiItem.getTypeDes());

                        // Rating is fixed at 5.0 as in the keyword search.
                        cnGooglePlaceGeoModel.setRating(5.0d);
                        // Here the website is copied as it is, null or empty included, without the
                        // check used in getSearchResults.
                        cnGooglePlaceGeoModel.setWebsite(poiItem.getWebsite());
                        List<CnAddressComponent> cnAddressComponents = new ArrayList<>();

                        CnAddressComponent cnAddressComponent1 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
                        cnAddressComponent1.setTypes(googlePlacesTypes1);
                        cnAddressComponent1.setLongName(poiItem.getSnippet());
                        cnAddressComponent1.setShortName(poiItem.getSnippet());
                        cnAddressComponents.add(cnAddressComponent1);

                        CnAddressComponent cnAddressComponent2 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                        cnAddressComponent2.setTypes(googlePlacesTypes2);
                        cnAddressComponent2.setLongName("");
                        cnAddressComponent2.setShortName("");
                        cnAddressComponents.add(cnAddressComponent2);

                        CnAddressComponent cnAddressComponent3 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                        cnAddressComponent3.setTypes(googlePlacesTypes3);
                        cnAddressComponent3.setLongName("");
                        cnAddressComponent3.setShortName("");
                        cnAddressComponents.add(cnAddressComponent3);

                        CnAddressComponent cnAddressComponent4 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                        cnAddressComponent4.setTypes(googlePlacesTypes4);
                        cnAddressComponent4.setLongName(poiItem.getCityName());
                        cnAddressComponent4.setShortName(poiItem.getCityName());
                        cnAddressComponents.add(cnAddressComponent4);

                        CnAddressComponent cnAddressComponent5 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                        cnAddressComponent5.setTypes(googlePlacesTypes5);
                        cnAddressComponent5.setLongName("中国");
                        cnAddressComponent5.setShortName("中国");
                        cnAddressComponents.add(cnAddressComponent5);

                        CnAddressComponent cnAddressComponent6 = new CnAddressComponent();
                        List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<GooglePlacesType>();
                        googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                        cnAddressComponent6.setTypes(googlePlacesTypes6);
                        cnAddressComponent6.setLongName(poiItem.getPostcode());
                        cnAddressComponent6.setShortName(poiItem.getPostcode());
                        cnAddressComponents.add(cnAddressComponent6);
                        // Same collection check as the keyword search, keyed by the current
                        // account id and this item's POI id.
                        if(!"".equals(AppUserManager.getInstance().getCurrAccountId())) {
                            CollectionDb collectionDb = SQLite.select()
                                    .from(CollectionDb.class)
                                    .where(CollectionDb_Table.user_id.is(AppUserManager.getInstance().getCurrAccountId()))
                                    .and(CollectionDb_Table.poi_id.is(poiItem.getPoiId()))
                                    .querySingle();
                            if (collectionDb != null) {

                                cnGooglePlaceGeoModel.setType(GeoModel.GeoModelType.COLLECTION);
                            }
                        }
                        cnGooglePlaceGeoModel.setAddressComponents(cnAddressComponents);

                    }
                }
                // what 4 carries this model whether or not it was filled.
                Message message = new Message();
                message.what = 4;
                message.obj = cnGooglePlaceGeoModel;
                mHandler.sendMessage(message);
            }
        });
       // Starts the id lookup; the method returns before the answer arrives.
       poiSearch.searchPOIIdAsyn(placeId);

        return cnGooglePlaceGeoModel;

    }

    /**
     * Formats a point as "lat,lng" from Double's string form, e.g. (39.9, 116.4) gives
     * "39.9,116.4".
     */
    private String getLocationStringFrom(LatLng location) {
        return String.valueOf(location.latitude) + "," + String.valueOf(location.longitude);
    }

    /**
     * Category search with the same flow as getSearchResults, but the query carries type instead
     * of a keyword and the results go out as message 2.
     */
    public List<CnGooglePlaceGeoModel>  getSearchTypeResults(String type ,LatLng currLatLng, long distance,Handler mHandler) {
        is_getdataing = true;
        List<CnGooglePlaceGeoModel> list = new ArrayList<>();
        DPoint desLatLng = null;
        DPoint sourceLatLng =new DPoint(currLatLng.latitude, currLatLng.longitude);
        CoordinateConverter converter  = new CoordinateConverter(mcontext);
// CoordType : GPS、MAPBAR、BAIDU、MAPABC （坐标类型）、GOOGLE
        converter.from(CoordinateConverter.CoordType.GOOGLE);
// sourceLatLng待转换坐标
        try {
            converter.coord(sourceLatLng);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            desLatLng = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Keyword and city are empty; the caller's type goes in as the POI category.
        final PoiSearch.Query query = new PoiSearch.Query("", type, "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码


        PoiSearch  poiSearch = new PoiSearch(mcontext, query);
        // For this one exact category string the radius is fixed at 100000 instead of distance;
        // any other type, even the same parts in another order, uses the caller's distance.
        if("进口大众销售|进口大众维修".equals(type)){


            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(desLatLng.getLatitude(),desLatLng.getLongitude()), 100000));

        }else {

            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(desLatLng.getLatitude(),desLatLng.getLongitude()), (int) distance));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null&&result.getQuery()!=null) {
                        if (result.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> poiItems = result.getPois();
                            List<SuggestionCity> suggestionCities = result
                                    .getSearchSuggestionCitys();
                            for (int i = 0; i < poiItems.size(); i++) {
                                CnGooglePlaceGeoModel cnGooglePlaceGeoModel = new CnGooglePlaceGeoModel();

                                cnGooglePlaceGeoModel.setId(poiItems.get(i).getPoiId());
                                cnGooglePlaceGeoModel.setDistance(poiItems.get(i).getDistance());
                                cnGooglePlaceGeoModel.setFormatted_address(poiItems.get(i).getProvinceName()+poiItems.get(i).getCityName()+poiItems.get(i).getAdName());
                                // Name is replaced by getTitle further down, as in
                                // getSearchResults.
                                cnGooglePlaceGeoModel.setName(poiItems.get(i).getDirection());

                                Geometry geometry = new Geometry();
                                CnLocation cnLocation = new CnLocation(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
                                geometry.setLocation(cnLocation);
                                cnGooglePlaceGeoModel.setGeometry(geometry);

                                cnGooglePlaceGeoModel.setInternational_phone_number(poiItems.get(i).getTel());

                                cnGooglePlaceGeoModel.setLatLng(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                                cnGooglePlaceGeoModel.setName(poiItems.get(i).getTitle());
                                cnGooglePlaceGeoModel.setPlace_id(poiItems.get(i).getTypeDes());

                                // Rating fixed at 5.0, as in the other list search.
                                cnGooglePlaceGeoModel.setRating(5.0d);
                                // Website copied without the empty check used in getSearchResults.
                                cnGooglePlaceGeoModel.setWebsite(poiItems.get(i).getWebsite());

                                List<CnAddressComponent> cnAddressComponents = new ArrayList<>();

                                CnAddressComponent cnAddressComponent1 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
                                cnAddressComponent1.setTypes(googlePlacesTypes1);
                                cnAddressComponent1.setLongName(poiItems.get(i).getSnippet());
                                cnAddressComponent1.setShortName(poiItems.get(i).getSnippet());
                                cnAddressComponents.add(cnAddressComponent1);

                                CnAddressComponent cnAddressComponent2 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                                cnAddressComponent2.setTypes(googlePlacesTypes2);
                                cnAddressComponent2.setLongName("");
                                cnAddressComponent2.setShortName("");
                                cnAddressComponents.add(cnAddressComponent2);

                                CnAddressComponent cnAddressComponent3 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                                cnAddressComponent3.setTypes(googlePlacesTypes3);
                                cnAddressComponent3.setLongName("");
                                cnAddressComponent3.setShortName("");
                                cnAddressComponents.add(cnAddressComponent3);

                                CnAddressComponent cnAddressComponent4 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                                cnAddressComponent4.setTypes(googlePlacesTypes4);
                                cnAddressComponent4.setLongName(poiItems.get(i).getCityName());
                                cnAddressComponent4.setShortName(poiItems.get(i).getCityName());
                                cnAddressComponents.add(cnAddressComponent4);

                                CnAddressComponent cnAddressComponent5 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                                cnAddressComponent5.setTypes(googlePlacesTypes5);
                                cnAddressComponent5.setLongName("中国");
                                cnAddressComponent5.setShortName("中国");
                                cnAddressComponents.add(cnAddressComponent5);

                                CnAddressComponent cnAddressComponent6 = new CnAddressComponent();
                                List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<GooglePlacesType>();
                                googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                                cnAddressComponent6.setTypes(googlePlacesTypes6);
                                cnAddressComponent6.setLongName(poiItems.get(i).getPostcode());
                                cnAddressComponent6.setShortName(poiItems.get(i).getPostcode());
                                cnAddressComponents.add(cnAddressComponent6);
                                cnGooglePlaceGeoModel.setAddressComponents(cnAddressComponents);

                                // Collection flag set exactly as in getSearchResults, one
                                // synchronous query per hit when the account id is not empty.
                                if (!"".equals(AppUserManager.getInstance().getCurrAccountId())){CollectionDb collectionDb = SQLite.select()
                                        .from(CollectionDb.class)
                                        .where(CollectionDb_Table.user_id.is(AppUserManager.getInstance().getCurrAccountId()))
                                        .and(CollectionDb_Table.poi_id.is(poiItems.get(i).getPoiId()))
                                        .querySingle();
                                if (collectionDb != null) {

                                    cnGooglePlaceGeoModel.setType(GeoModel.GeoModelType.COLLECTION);
                                }}

                                list.add(cnGooglePlaceGeoModel);

                            }

                            if (poiItems == null || poiItems.size() <= 0) {
                                if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                }

                            }

                        }
                    }
                }
                // what 2 is also the code of the collection chain's result, so a handler receiving
                // both cannot tell them apart by what alone.
                Message message = new Message();
                message.what = 2;
                message.obj = list;
                mHandler.sendMessage(message);

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                Message message = new Message();
                message.what = 2;
                message.obj = list;
                mHandler.sendMessage(message);
            }
        });
        // Starts the asynchronous search; the returned list is filled later.
        poiSearch.searchPOIAsyn();

        return list;
    }


    /**
     * Loads the current account's stored collection rows and looks up each POI in turn. The
     * result comes as one message 2 with collectlist once every lookup has answered.
     */
    public void  getCollectionResults(Handler mHandler){
        // Raising chainId first makes every pending step of an earlier chain fail the check in
        // handler.
        chainId++;
        // A new list rather than clear(), so steps of an earlier chain keep filling their own
        // captured list.
        collectlist = new ArrayList<>();
        // Rows of the previous load are emptied before the new query replaces the reference.
        if(collectionDbs!=null){
            collectionDbs.clear();
        }
        // The account manager chosen by ModApp's login flag supplies the email used as user_id;
        // any exception while reading it or querying sends an empty what-2 result and ends the
        // call.
        try {
        // Only the rows of the current account are loaded, keyed as the favourites list keys them.
        collectionDbs = SQLite.select()
                .from(CollectionDb.class)
                .where(CollectionDb_Table.user_id.is(ModApp.getInstance().getIs_login()
                        ? AccountManager_.getInstance_(mcontext).getCurrentUser().getEmail()
                        : de.tellero.carnet.app.backend.AccountManager_.getInstance_(mcontext).getCurrentUser().getEmail()))
                .queryList();}catch (Exception e){

            Message message = new Message();
            message.what = 2;
            message.obj = collectlist;
            mHandler.sendMessage(message);
            return;
        }
        // Reset the shared index before starting; any other start value would skip rows or run
        // past the end. A second call while a chain is still running ends the earlier chain,
        // whose remaining steps are dropped.
        num = 0;
        // Starts at index 0; with no rows the first step sends an empty collectlist at once.
        getCollectionGooglePlaceById(collectionDbs, num,mHandler);
    }

    // 逐个查询收藏的POI，全部查询完成后把结果发给mHandler
    public void getCollectionGooglePlaceById(final List<CollectionDb> placeIds, final int num, final Handler mHandler) {
        // Here num is the parameter, this step's index; the field num is the one handler advances.
        // num equal to the row count ends the chain with the current collectlist, e.g. 2 rows:
        // steps 0 and 1 look up, step 2 sends message 2.
        if (placeIds.size() == num) {
            Message message = new Message();
            message.what = 2;
            message.obj = collectlist;
            mHandler.sendMessage(message);
            return;
        }
        // The stored poi_id of the row at this index is the id to look up.
        String placeId=placeIds.get(num).getPoi_id();
            // chain and chainList capture this chain's id and list, so the callback tags its
            // message and adds to the right list even after a newer chain has started.
            final int chain = chainId;
            final List<CnGooglePlaceGeoModel> chainList = collectlist;
            // A fresh model per step, filled only when the lookup succeeds.
            final CnGooglePlaceGeoModel cnGooglePlaceGeoModel = new CnGooglePlaceGeoModel();


            // Id lookups need no query, so the search is built with null.
            PoiSearch  poiSearch = new PoiSearch(mcontext, null);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Only clears is_getdataing; the chain moves on from onPoiItemSearched alone.
                    is_getdataing = false;
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    // A failed or empty lookup adds nothing but still posts the step message
                    // below, so one missing POI does not stop the rest of the chain.
                    if (i == 1000) {
                        if (poiItem != null) {
                            cnGooglePlaceGeoModel.setId(poiItem.getPoiId());
                            cnGooglePlaceGeoModel.setDistance(poiItem.getDistance());
                            // 直辖市和特别行政区的地址不加省名
                            if(poiItem.getProvinceName().equals("北京市")||poiItem.getProvinceName().equals("上海市")||poiItem.getProvinceName().equals("天津市")||poiItem.getProvinceName().equals("重庆市")||poiItem.getProvinceName().equals("香港特别行政区")||poiItem.getProvinceName().equals("澳门特别行政区")){
                                cnGooglePlaceGeoModel.setFormatted_address(poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());

                            }else {
                                // Other provinces get province, city, district and snippet joined
                                // with no separator.
                                cnGooglePlaceGeoModel.setFormatted_address(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                            }
                            Geometry geometry = new Geometry();
                            CnLocation cnLocation = new CnLocation(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                            geometry.setLocation(cnLocation);
                            cnGooglePlaceGeoModel.setGeometry(geometry);

                            cnGooglePlaceGeoModel.setInternational_phone_number(poiItem.getTel());

                            cnGooglePlaceGeoModel.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                            cnGooglePlaceGeoModel.setName(poiItem.getTitle());

                            cnGooglePlaceGeoModel.setPlace_id(poiItem.getTypeDes());



                            // Rating comes from the extension's text, e.g. "4.5" gives 4.5; an
                            // empty or null rating gives -1.
                            if(poiItem.getPoiExtension()!=null) {
                                if (poiItem.getPoiExtension().getmRating() != null && !"".equals(poiItem.getPoiExtension().getmRating())) {
                                    Log.e("Rating", poiItem.getPoiExtension().getmRating());
                                    cnGooglePlaceGeoModel.setRating(Double.parseDouble(poiItem.getPoiExtension().getmRating()));

                                } else {
                                    cnGooglePlaceGeoModel.setRating(-1d);
                                }

                                // Opening hours are built only when the extension has a non-empty
                                // opentime; otherwise the model gets none.
                                if (poiItem.getPoiExtension().getOpentime() != null && !"".equals(poiItem.getPoiExtension().getOpentime())) {
                                    Log.e("Opentime", poiItem.getPoiExtension().getOpentime());
                                    // Opentime is expected as "HH:mm-HH:mm". Both halves must
                                    // exist and be digits once the colons are removed, otherwise
                                    // the opening hours are skipped with a warning. Example: "08:30-21:00" gives
                                    // opentime 830 and closetime 2100.
                                    try {
                                    String[] time = poiItem.getPoiExtension().getOpentime().split("-");
                                    int opentime = Integer.parseInt(time[0].replace(":", ""));
                                    int closetime = Integer.parseInt(time[1].replace(":", ""));


                                    List<Periods> periodsList = new ArrayList<>();

                                    OpeningHours openingHours = new OpeningHours();

                                    // Seven periods for days 0 to 6, all with the same times kept
                                    // as strings without colons, e.g. "08:30-21:00" gives "0830"
                                    // and "2100".
                                    for (int j = 0; j < 7; j++) {

                                        Periods periods = new Periods();
                                        OpenTime openTime = new OpenTime();
                                        openTime.setTime(time[0].replace(":", ""));
                                        openTime.setDay(j);
                                        CloseTime closeTime = new CloseTime();
                                        closeTime.setTime(time[1].replace(":", ""));
                                        closeTime.setDay(j);

                                        periods.setClose(closeTime);
                                        periods.setOpen(openTime);
                                        periodsList.add(periods);
                                    }

                                    // Current time of day in the default time zone as an int HHmm,
                                    // e.g. 14:05 gives 1405.
                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
                                    String ctime = df.format(new Date());// new Date()为获取当前系统时间
                                    int ctime1 = Integer.parseInt(ctime.replace(":", ""));
                                    // When close is earlier than open the hours cross midnight and
                                    // either side counts as open; otherwise the time must lie
                                    // between them, both ends exclusive. Example: 22:00-02:00 at
                                    // 01:00 gives 100 < 200, open; 08:30-21:00 at 21:00 gives 2100
                                    // < 2100 false, closed.
                                    if (closetime < opentime ? (opentime < ctime1 || ctime1 < closetime) : (opentime < ctime1 && ctime1 < closetime)) {
                                        openingHours.setOpen_now(true);
                                    } else {
                                        openingHours.setOpen_now(false);
                                    }
                                    openingHours.setPeriods(periodsList);

                                    // Set only when the whole parse succeeded; a bad format leaves
                                    // the model without opening hours.
                                    cnGooglePlaceGeoModel.setOpening_hours(openingHours);
                                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                        // Only logs the raw text; the entry is still added and the
                                        // chain goes on.
                                        Log.w("Opentime", "Unsupported opening time format: " + poiItem.getPoiExtension().getOpentime());
                                    }
                                }
                            }else {
                                // No extension at all also gives rating -1 and no opening hours.
                                cnGooglePlaceGeoModel.setRating(-1d);

                            }

                            // Website copied only when it is neither null nor empty.
                            if(poiItem.getWebsite()!=null&&!"".equals(poiItem.getWebsite())){
                                cnGooglePlaceGeoModel.setWebsite(poiItem.getWebsite());
                            }






                            // The same six address components as in the searches, in the same
                            // order.
                            List<CnAddressComponent> cnAddressComponents = new ArrayList<>();
                            CnAddressComponent cnAddressComponent1 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
                            cnAddressComponent1.setTypes(googlePlacesTypes1);
                            cnAddressComponent1.setLongName(poiItem.getSnippet());
                            cnAddressComponent1.setShortName(poiItem.getSnippet());
                            cnAddressComponents.add(cnAddressComponent1);

                            CnAddressComponent cnAddressComponent2 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                            cnAddressComponent2.setTypes(googlePlacesTypes2);
                            cnAddressComponent2.setLongName("");
                            cnAddressComponent2.setShortName("");
                            cnAddressComponents.add(cnAddressComponent2);

                            CnAddressComponent cnAddressComponent3 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                            cnAddressComponent3.setTypes(googlePlacesTypes3);
                            cnAddressComponent3.setLongName("");
                            cnAddressComponent3.setShortName("");
                            cnAddressComponents.add(cnAddressComponent3);

                            CnAddressComponent cnAddressComponent4 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                            cnAddressComponent4.setTypes(googlePlacesTypes4);
                            cnAddressComponent4.setLongName(poiItem.getCityName());
                            cnAddressComponent4.setShortName(poiItem.getCityName());
                            cnAddressComponents.add(cnAddressComponent4);

                            CnAddressComponent cnAddressComponent5 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                            cnAddressComponent5.setTypes(googlePlacesTypes5);
                            cnAddressComponent5.setLongName("中国");
                            cnAddressComponent5.setShortName("中国");
                            cnAddressComponents.add(cnAddressComponent5);

                            CnAddressComponent cnAddressComponent6 = new CnAddressComponent();
                            List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<GooglePlacesType>();
                            googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                            cnAddressComponent6.setTypes(googlePlacesTypes6);
                            cnAddressComponent6.setLongName(poiItem.getPostcode());
                            cnAddressComponent6.setShortName(poiItem.getPostcode());
                            cnAddressComponents.add(cnAddressComponent6);
                            cnGooglePlaceGeoModel.setAddressComponents(cnAddressComponents);
                            // Every entry of this chain is marked COLLECTION without a database
                            // check, since it comes from the stored rows.
                            cnGooglePlaceGeoModel.setType(GeoModel.GeoModelType.COLLECTION);


                            // Added to the captured chainList, not the field, so a late answer
                            // never lands in a newer chain's list.
                            chainList.add(cnGooglePlaceGeoModel);

                        }
                    }
                    // Posted to this class's handler, not to mHandler, with the caller's handler
                    // in obj and the chain id in arg1; handler then advances num and runs the next
                    // step.
                    Message message = new Message();
                    message.obj = mHandler;
                    message.arg1 = chain;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
            // Starts the asynchronous lookup of this row's poi_id; the chain resumes from the
            // callback.
            poiSearch.searchPOIIdAsyn(placeId);
        }

}
