/*
 * Wraps map searches and favorite-place server calls in static helpers. Each helper starts one
 * asynchronous request and returns at once, so every result reaches the caller only through the
 * listener it passed in. The tip, POI and reverse-geocode helpers build a query and hand it to the
 * map search library. The three favorite helpers build a request, then send the server call from a
 * Handler on the calling thread, either after a login through InputTokenTask has answered or after
 * a fixed delay.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddRequest;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddRequestData;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequest;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequestData;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListRequest;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListRequestData;

import java.util.ArrayList;
import java.util.List;

public class InputTipTask {
    /**
     * Used as the size of the favorite list request, so the single page 0 asks for up to the
     * largest count an int allows.
     */
    private static int PAGE_SIZE = Integer.MAX_VALUE;
    //输入提示
    public static void searchTips(Context context, String keyWord, String city,Inputtips.InputtipsListener listener) {
        // Matches keyWord within city; the matching tips come back asynchronously to listener,
        // after this method has returned.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, city);
        inputquery.setCityLimit(false);//不限制在当前城市
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(listener);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Runs one page of a POI search around latLng on the caller's query, with index as the page
     * number. With a null latLng nothing is sent and the listener is never called; any exception
     * during conversion or setup is printed, and again nothing is sent.
     */
    public static void getSearchPoiResults(PoiSearch.Query query,Context context, LatLng latLng, PoiSearch.OnPoiSearchListener onPoiSearchListener,String searchTerm,int index){
        if (latLng != null) {
            // The input is declared as GOOGLE-type coordinates, and the converted point becomes
            // the query's search centre.
            DPoint sourceLatLng = new DPoint(latLng.latitude, latLng.longitude);
            CoordinateConverter converter = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GOOGLE);
            try {
                // 设置待转换的源坐标
                converter.coord(sourceLatLng);
                // 执行转换操作
                DPoint desLatLng = converter.convert();
                // If conversion gives null, the query keeps whatever location it already had and
                // the search still runs.
                if (desLatLng != null) {
                    query.setLocation(new LatLonPoint(desLatLng.getLatitude(), desLatLng.getLongitude()));
                }
                // The page size is fixed at 20 whatever the query passed in, so callers page
                // through results only by raising index.
                query.setPageSize(20);// 设置每页最多返回多少条poi item
                query.setPageNum(index);// 设置查询页码
                // Distance sort is on only when searchTerm occurs as a substring of
                // Config.key_str. A null searchTerm makes contains throw, which the catch
                // swallows, so no search is sent.
                query.setDistanceSort(Config.key_str.contains(searchTerm));// 是否按照距离排序
                PoiSearch poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(onPoiSearchListener);
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a null query and sends only placeId; the single POI comes back through
     * onPoiSearchListener.
     */
    public static void getGooglePlaceById(Context context,String placeId, PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        PoiSearch poiSearch = new PoiSearch(context, null);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIIdAsyn(placeId);
    }

    /**
     * Each call starts a fresh thread that only builds the reverse-geocode query for latLonPoint
     * and starts the asynchronous lookup; the address comes back through listener.
     */
    public static void getGeocodeSearch(final LatLonPoint latLonPoint,GeocodeSearch.OnGeocodeSearchListener listener, final Context context) {
        new Thread(new Runnable() {
            public void run() {
                final RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
                        200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                geocoderSearch.setOnGeocodeSearchListener(listener);
                geocoderSearch.getFromLocationAsyn(query);
            }
        }).start();
    }

    /**
     * get poi records with navi server
     * @param listener
     */
    public static void requestPoiRecoresWithServer(final Context context,final NIOnResponseListener listener) {

        // A no-argument Handler binds to the calling thread's Looper, so the three server methods
        // must be called on a Looper thread. With a token stored, the request goes out after a
        // fixed 500 ms wait; without one, once the login started below has answered.
        final Handler mHandler = new Handler();
        final Runnable request = new Runnable() {
            public void run() {
                // Asks for every favorite of the user in one page: page 0, sort type "1", size
                // PAGE_SIZE.
                NIFavoriteListRequest reqPara = new NIFavoriteListRequest();
                NIFavoriteListRequestData reqData = new NIFavoriteListRequestData();

                // The user id is read when the request goes out, not at the call.
                String clientUserId = AppUserManager.getInstance().getClientUserId();
                LogUtils.eInfo("clientUserId","clientUserId=获取"+clientUserId);
                reqData.setUserId(clientUserId);
                reqData.setSortType("1");
                reqData.setPage(0);
                reqData.setSize(PAGE_SIZE);
                reqPara.setData(reqData);

                // listener receives the server's answer; nothing here checks whether the preceding
                // login produced a token.
                NIPoiSharingService.getInstance().getFavoriteList(reqPara, listener);
            }
        };

        //get Token　first
        if (AppUserManager.getInstance().getVwToken() == null || "".equals(AppUserManager.getInstance().getVwToken()))
            new InputTokenTask().getToken(context, new InputTokenTask.TokenCallback() {
                @Override
                public void onGetToken(String token) {
                    // The token argument is ignored, so the list request is posted whether the
                    // login gave a token or null.
                    mHandler.post(request);
                }
            });
        else
            mHandler.postDelayed(request, 500);
    }

    /**
     * delete favorite poi record with server
     * @param poiId
     * @param listener
     */
    public static void requestDeleteFavoritePoiWithServer(final Context context,String poiId,NIOnResponseListener listener) {

        // Unlike the list request, delete always starts a new login, even when a token already
        // exists, and the request goes out once that login has answered.
        final NIFavoriteDeleteRequest favoriteDeleteRequest = new NIFavoriteDeleteRequest();
        final NIFavoriteDeleteRequestData reqData = new NIFavoriteDeleteRequestData();

        // Here the user id is captured at call time, before the login.
        String clientUserId = AppUserManager.getInstance().getClientUserId();
        LogUtils.eInfo("clientUserId","删除收藏clientUserId="+clientUserId);

        reqData.setUserId(clientUserId);
        // A one-element list, so each call deletes exactly the single poiId passed in.
        List<String> poiIdList = new ArrayList<String>(1);
        poiIdList.add(poiId);
        reqData.setPoiIdList(poiIdList);
        favoriteDeleteRequest.setData(reqData);

        final Handler mHandler = new Handler();
        // A fresh InputTokenTask per call, since each instance keeps its own callback in a field.
        new InputTokenTask().getToken(context, new InputTokenTask.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Sent on the Handler's Looper thread even if the login answer arrived on
                        // another thread, and whether or not a token came back.
                        NIPoiSharingService.getInstance().deleteFavorite(favoriteDeleteRequest, listener);
                    }
                });
            }
        });
    }

    /**
     * add favorite poi
     * @param context
     * @param phoneNum
     * @param title
     * @param address
     * @param poiID
     * @param latLonPoint
     * @param listener
     */
    public static void addFavPoi(Context context, String phoneNum, String title, String address, String poiID, LatLonPoint latLonPoint, NetBaseListener listener) {
        // Add also always starts a login, and the request goes out once that login has answered.
        // A null latLonPoint throws below, before that login is sent.
        final NINaviPoi poiBo = new NINaviPoi();
        // title fills both the POI name and its alias.
        poiBo.setPoiName(title);
        poiBo.setAliasName(title);
        // A null or empty phone number leaves the contact number unset.
        if(!TextUtils.isEmpty(phoneNum))
            poiBo.setConatctsNumber(phoneNum);
        poiBo.setAddress(address);
        // poiID serves as both the public id and the POI id.
        poiBo.setPoiPubId(poiID);
        poiBo.setPoiId(poiID);
        // Narrowing to float leaves a step of about 0.0000038 degrees for values between 32 and
        // 64, so a latitude like 39.9087243 is stored to roughly five decimals.
        poiBo.setLat((float)latLonPoint.getLatitude());
        poiBo.setLon((float)latLonPoint.getLongitude());
        poiBo.setCategory("NaviMap");
        poiBo.setCurrentUserRate(0);
        // The POI is wrapped with an empty type and sent as a single-element list.
        NIFavoritePoi tempMyPoiBO = new NIFavoritePoi();
        tempMyPoiBO.setPoi(poiBo);
        tempMyPoiBO.setType("");

        final NIFavoriteAddRequestData reqAddFavoritePoiData = new NIFavoriteAddRequestData();
        final NIFavoriteAddRequest request = new NIFavoriteAddRequest();
        List<NIFavoritePoi> poiList = new ArrayList<NIFavoritePoi>();
        poiList.add(tempMyPoiBO);
        reqAddFavoritePoiData.setPoiList(poiList);

        String clientUserId = AppUserManager.getInstance().getClientUserId();
        LogUtils.eInfo("clientUserId","添加收藏clientUserId="+clientUserId);

        // Captured at call time, as for delete, not when the request goes out after the login.
        reqAddFavoritePoiData.setUserId(clientUserId);
        request.setData(reqAddFavoritePoiData);

        final Handler mHandler = new Handler();
        new InputTokenTask().getToken(context, new InputTokenTask.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Posted the same way as delete: after the login answers, on the Handler's
                        // thread, with the token unused.
                        NIPoiSharingService.getInstance().addFavorite(request, listener);
                    }
                });
            }
        });
    }
}
