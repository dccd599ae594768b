/*
 * Singleton that runs paged charging-station searches on background threads and accumulates the
 * results in the public list mStationInfoBean. A search is either by location, within a fixed
 * radius, or by keyword. searchStationsByPOI and searchStationsByName reset paging and rebuild the
 * shared parameter builder. loadMoreStations reuses that builder and the last search mode to fetch
 * the next page. Each worker thread holds the repository's lock while it fetches, merges pages,
 * adds ratings and distances, updates mPageNo and posts a StationsEvent through EventBus, so
 * overlapping requests are applied one at a time.
 */
package com.brivebex.vzt.library.charging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.KeyListHelper;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.charging.bean.ChargPoiSearchBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.charging.bean.StationsEvent;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 服务类：用于查询充电站
 */

public class ChargeStationRepository {

        /**
         * Created once, when the singleton is constructed, and shared by every search thread.
         */
        private final ChargingApi mApi =
                RetrofitManager.getInstance().createServiceFrom(ChargingApi.class);
        /**
         * Cleared when a first page arrives and appended to for later pages. Callers read it
         * directly after receiving the event.
         */
        public List<StationInfoBean> mStationInfoBean = new ArrayList<>();                      // POI列表
        /**
         * 0 means no page loaded yet. After each successful response it holds the server's pageNo,
         * and the next request asks for mPageNo + 1. For example, after page 1 returns,
         * loadMoreStations requests page 2.
         */
        public int mPageNo = 0;
        /**
         * Tells loadMoreStations which endpoint the current search uses.
         */
        private boolean isByName;
        private StationSearchParamsBuild mParamsBuild;
        private String mStationType;               // 所在tab的充电站类型
        /**
         * Set only by getInstance(Context). While it is null, no broadcast is sent after a search.
         */
        private static Context mContext;

        /**
         * Each call replaces the stored context and initialises AppUserManager with it before
         * returning the shared instance.
         */
        public static ChargeStationRepository getInstance(Context context) {
                mContext = context;
                AppUserManager.getInstance().init(context);
                return getInstance();
        }

        /**
         * The holder class is loaded on first access, so the instance is created lazily and
         * exactly once by the JVM's class initialisation.
         */
        public static ChargeStationRepository getInstance() {
                return Holder.instance;
        }

        /**
         * Attached to the event only when the request throws an IOException.
         */
        private String mError = "充电站搜索网络连接错误";

        public void searchStationsByPOI(LatLng currentLat, String filterPrams) {
                mPageNo = 0;
                mParamsBuild = setParmas(currentLat, filterPrams, null);
                // Location searches always send the fixed radius "20000". A later name search
                // removes it again.
                mParamsBuild.setRadius("20000");
                this.isByName = false;
                searchStationsByPOI();
        }

        public void searchStationsByName(LatLng currentLat, String filterPrams, String keyWord) {
                mPageNo = 0;
                this.isByName = true;
                mParamsBuild = setParmas(currentLat, filterPrams, keyWord);
                // The builder is shared, so a radius left by an earlier location search must be
                // removed explicitly.
                mParamsBuild.moveRadius();
                searchStationsByName();
        }

        /**
         * A single builder is reused across searches, so keys not set here, such as radius,
         * survive from the previous search. pageNo becomes mPageNo + 1, which is 1 after a reset.
         * A null filter selects the all-stations filter, and a null keyword removes the keyword
         * key.
         */
        private StationSearchParamsBuild setParmas(LatLng currentLat, String filterPrams, String keyWord) {
                if (mParamsBuild == null)
                        mParamsBuild = new StationSearchParamsBuild();
                mParamsBuild
                        .setLatLng(currentLat)
                        .setPageNo(mPageNo + 1)
                        .setKeyWord(keyWord)
                        .setStationType(mStationType);      // 获取当前tab的所在充电站类型
                if (filterPrams != null) {
                        mParamsBuild.setFilter(filterPrams);
                } else {
                        mParamsBuild.setAllStation();
                }
                return mParamsBuild;
        }

        /**
         * Requires a previous search to have created mParamsBuild. It repeats that search's
         * parameters with only the page number advanced.
         */
        public void loadMoreStations() {
                mParamsBuild.setPageNo(mPageNo + 1);
                if (isByName) {
                        searchStationsByName();
                } else {
                        searchStationsByPOI();
                }
        }

        private void searchStationsByName() {
                // Copies the live builder map so that later builder changes on the calling thread
                // cannot alter the request running on the worker.
                final HashMap<String, Object> params = new HashMap<>(mParamsBuild.build());
                // isFirst is evaluated on the calling thread at creation time, before the worker
                // updates mPageNo.
                new SearchStationsThread(mPageNo == 0) {
                        @Override
                        protected Response<BaseResponse<ChargPoiSearchBean>> getResponse() throws IOException {
                                return mApi.SearchChargingPoiByName(params, BaseUserInfo.getDefault()).execute();
                        }
                }.start();
        }

        private void searchStationsByPOI() {
                final HashMap<String, Object> params = new HashMap<>(mParamsBuild.build());
                new SearchStationsThread(mPageNo == 0) {
                        @Override
                        protected Response<BaseResponse<ChargPoiSearchBean>> getResponse() throws IOException {
                                return mApi.SearchChargingPoiByLocation(
                                        params, BaseUserInfo.getDefault()).execute();
                        }
                }.start();
        }

        private static class Holder {
                private static ChargeStationRepository instance = new ChargeStationRepository();
        }

        /**
         * Subclasses supply only the blocking network call. run() turns its result into list
         * updates and an event.
         */
        private abstract class SearchStationsThread extends Thread {
                private boolean isFirst = true;

                public SearchStationsThread(boolean isFirst) {
                        this.isFirst = isFirst;
                }

                @Override
                public void run() {
                        // Locks the outer repository so concurrent search threads cannot
                        // interleave changes to the list and mPageNo.
                        synchronized (ChargeStationRepository.this) {
                        StationsEvent event = null;
                        try {
                                Response<BaseResponse<ChargPoiSearchBean>> response = getResponse();
                                BaseResponse<ChargPoiSearchBean> body = response.body();
                                // On an unsuccessful response or a missing body or data, the list
                                // and page number stay unchanged. An error event is still posted,
                                // and the broadcast is still sent.
                                if (!response.isSuccessful() || body == null || body.getData() == null) {
                                        if (event == null) {
                                                event = new StationsEvent();
                                        }
                                        event.setError("数据为空");
                                } else {
                                        ChargPoiSearchBean data = body.getData();
                                        List<StationInfoBean> infos = data.stationinfos;
                                        // The event type is computed before mPageNo is updated
                                        // below, so getType sees the previous page number.
                                        event = getEvent(data);

                                        // A first page replaces all earlier results and resets the
                                        // result list screen's static click flag.
                                        if (isFirst) {
                                                ChargePoiResultListActivity.isClickItem = false;
                                                mStationInfoBean.clear();
                                        }
                                        if (infos != null) {
                                                mStationInfoBean.addAll(infos);
                                        }

                                        // Makes a second blocking request while the lock is held.
                                        // It only rates the stations on the page just received.
                                        getRating(infos);// 获取评分

                                        // Distances are recomputed for every accumulated station,
                                        // not just the new page, against the current location.
                                        // Meters are divided by 1000, so 1500 m becomes 1.5.
                                        for (StationInfoBean info : mStationInfoBean) {
                                                LatLng loc =
                                                        new LatLng(Double.parseDouble(info.latitude),
                                                                Double.parseDouble(info.longitude));
                                                info.distance =
                                                        Double.valueOf(String.valueOf(AMapUtils.calculateLineDistance(
                                                                loc, AppUserManager.getInstance().getCurrentLatLng()))) / 1000.0;//米到千米
                                        }
                                        // Only location results are re-sorted. Name results keep
                                        // the server's order across pages.
                                        if (!isByName) {
                                                CommonUtil.sortChargeItemBean(mStationInfoBean);
                                        }
                                        mPageNo = data.pageNo;
                                }
                                EventBus.getDefault().post(event);
                                if (mContext != null) {
                                        // Runs after the event is posted whenever the request did
                                        // not throw, including the empty-data case.
                                        sendIntent();
                                }
                        } catch (IOException e) {
                                e.printStackTrace();
                                if (event == null) {
                                        event = new StationsEvent();
                                }
                                // On an IOException, only an error event is posted: no broadcast
                                // is sent, and the list and page number are unchanged.
                                event.setError(mError);
                                EventBus.getDefault().post(event);
                        }
                        }
                }

                /**
                 * 获取网络请求的Response
                 */
                protected abstract Response<BaseResponse<ChargPoiSearchBean>> getResponse() throws IOException;
        }


        /**
         * Returns NEWDATA when no page has been loaded yet. Otherwise it returns LOADMORE,
         * downgraded to LOADMORE_END when the page is empty or is the last one. For example,
         * pageCount 3 with a returned pageNo of 3 gives LOADMORE_END.
         */
        private int getType(ChargPoiSearchBean data) {
                boolean isFirst = mPageNo == 0;
                int type;
                if (isFirst) {
                        type = StationsEvent.NEWDATA;
                } else {
                        type = StationsEvent.LOADMORE;
                        if ((data.pageCount <= data.pageNo) ||
                                data.stationinfos == null ||
                                data.stationinfos.isEmpty()) {
                                type = StationsEvent.LOADMORE_END;
                        }
                }
                return type;
        }


        /**
         * 获取充电站评分
         */
        private void getRating(List<StationInfoBean> infos) {
                // An empty page needs no rating request.
                if (infos == null || infos.isEmpty())
                        return;
                String ids[] = getIds(infos);
                try {
                        // Arrays.toString gives "[a, b]". Cutting the first and last characters
                        // leaves "a, b", which is sent as the maids query value.
                        String idsString = Arrays.toString(ids);
                        idsString = idsString.substring(1, idsString.length() - 1);
                        // Catching NullPointerException covers a missing body. A failed rating
                        // lookup leaves the stations unrated, and the search result is still
                        // delivered.
                        List<BaseRating> ratings =
                                mApi.getRatings(idsString).execute().body().getData();
                        mKeyListHelper.work(infos, ratings);
                } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                }
        }

        /**
         * 查询评分的接口返回数据和infos的key值相同，故可以合并
         */
        private final KeyListHelper<String, StationInfoBean, BaseRating> mKeyListHelper = new KeyListHelper<String, StationInfoBean, BaseRating>() {
                // Stores the rating that KeyListHelper paired with a station on that station
                // itself.
                @Override
                protected void onKeySame(StationInfoBean key, BaseRating other) {
                        key.setRating(other);
                }
        };


        /**
         * Keeps list order, one maId per station, so ids[i] belongs to infos.get(i).
         */
        private String[] getIds(List<StationInfoBean> infos) {
                int size = infos.size();
                String ids[] = new String[size];
                for (int i = 0; i < size; i++) {
                        ids[i] = infos.get(i).maId;
                }
                return ids;
        }

        /**
         * The event carries only its type. The stations themselves are read from mStationInfoBean.
         */
        private StationsEvent getEvent(ChargPoiSearchBean data) {
                StationsEvent event = new StationsEvent();
                int type = getType(data);
                event.setType(type);
                return event;
        }

        /**
         * 充电站搜索参数链表调用
         */
        private class StationSearchParamsBuild {

                /**
                 * These keys are sent with every request and are never overwritten by the setters
                 * below.
                 */
                public StationSearchParamsBuild() {
                        map.put("scope", "2");
                        map.put("coordType", 2);
                        map.put("pageSize", 20);
                }

                /**
                 * Field initialisers run before the constructor body, so the map already exists
                 * when the constructor fills it.
                 */
                private HashMap<String, Object> map = new HashMap<>();

                public StationSearchParamsBuild setPageNo(int pageNo) {
                        map.put("pageNo", pageNo);
                        return this;
                }


                public StationSearchParamsBuild setRadius(String radius) {
                        map.put("radius", radius);
                        return this;
                }

                public StationSearchParamsBuild moveRadius() {
                        map.remove("radius");
                        return this;
                }

                public StationSearchParamsBuild setLatLng(LatLng latLng) {
                        map.put("longitude", latLng.longitude);
                        map.put("latitude", latLng.latitude);
                        return this;
                }

                /**
                 * Removing the key on null keeps a previous keyword out of location searches that
                 * share this builder.
                 */
                public StationSearchParamsBuild setKeyWord(String keyWord) {
                        if (keyWord == null) {
                                map.remove("keyword");
                        } else {
                                map.put("keyword", keyWord);
                        }
                        return this;
                }

                public StationSearchParamsBuild setFilter(String filter) {
                        map.put("filter", filter);
                        return this;
                }

                public StationSearchParamsBuild setAllStation() {
                        // Default filter sent when the caller passes no filter string.
                        map.put("filter", "CP_Status:all,parkFee:all,businessHours:all");
                        return this;
                }

                /**
                 * Returns the live map rather than a copy, which is why the search methods wrap it
                 * in a new HashMap.
                 */
                public HashMap<String, Object> build() {
                        return map;
                }

                public StationSearchParamsBuild setStationType(String stationType) {
                        String key = "CPO_list";
                        // A missing type is sent as an empty CPO_list value instead of omitting
                        // the key.
                        if (stationType == null) {
                                map.put(key, "");
                        } else {
                                map.put(key, stationType);
                        }
                        return this;
                }
        }

        /**
         * Applied only when the next searchStationsByPOI or searchStationsByName call builds
         * parameters. loadMoreStations does not reapply it.
         */
        public void setPileType(String pileType) {
                mStationType = pileType;
        }

        /**
         * Sends an explicit broadcast with a fixed action to a fixed receiver component in another
         * package. mContext must be non-null, which the caller checks.
         */
        private void sendIntent() {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.qualatra.vw",
                        "de.tellero.carnet.app.reciver.OpenMBBReciver");
                intent.setComponent(comp);
                intent.setAction("de.tellero.carnet.app.reciver.OpenMBBReciver.Charging");
                mContext.sendBroadcast(intent);
        }
}
