/*
 * Draws a list of search results as markers on an AMap, picks each marker's icon from login and
 * favourites state, and moves the camera to frame them. getPoiCoolectionItem reads favourites
 * saved as JSON and builds one PoiCollectionBean per result, flagged when its id matches a saved
 * poiPubId. addToMap adds one marker per result in list order and keeps the markers in mPoiMarks.
 * Icon code indexes mPoiCollectionBeans by marker position, so when the beans are filled they must
 * line up with mPois. upMarkIcon and upDataClickMarkIcon later switch one marker between its
 * ordinary and selected icon.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.PoiCollectionBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * POI图标管理
 */
public class PoiOverlayManager {
    /**
     * Charging-station counts read by both icon-update methods. When it is null, a marker that is
     * not a favourite gets the plain pin.
     */
    public StationInfoBean stationInfoBean;
    private AMap mamap;
    private Context mContext;
    private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
    private List<PoiItem> mPois;
    /**
     * One bean per result, in the order getPoiCoolectionItem received them. While empty, every
     * logged-in icon choice skips the favourite branch.
     */
    ArrayList<PoiCollectionBean> mPoiCollectionBeans = new ArrayList<PoiCollectionBean>();
    /**
     * Set through setIsCalendar and compared with the localized Home and Work strings to pick the
     * first marker's pin.
     */
    String isCalendar = "";

    /**
     * Construction method
     *
     * @param map   AMap
     * @param pois  List<PoiItem>
     * @param mContext Context
     */
    public PoiOverlayManager(AMap map, List<PoiItem> pois, Context mContext) {
        mamap = map;
        mPois = pois;
        this.mContext = mContext;
    }

    /**
     * getPoiCoolectionItem
     *
     * @param poiItems List<PoiItem>
     */
    public void getPoiCoolectionItem(List<PoiItem> poiItems) {

        // Clears old beans so that a repeated call replaces them instead of appending.
        if (!mPoiCollectionBeans.isEmpty()) {
            mPoiCollectionBeans.clear();
        }

        // Favourites are stored under the key favorite_poi as a JSON list of NINaviPoi.
        String newMyCollections = (String) SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> CollectionList;
        // Parses only when something is stored; otherwise the list is empty and every bean stays
        // unflagged.
        if (!TextUtils.isEmpty(newMyCollections) && !("").equals(newMyCollections)) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<NINaviPoi>>() {
            }.getType();
            CollectionList = gson.fromJson(newMyCollections, type);
        } else {
            CollectionList = new ArrayList<NINaviPoi>();
        }

        //判断一下对比是不是在收藏列表
        for (PoiItem poiItem : poiItems) {

            PoiCollectionBean poiCollectionBean = new PoiCollectionBean();
            // Each result is compared with every favourite. If several favourites match, the last
            // one's id is the one kept.
            for (NINaviPoi s : CollectionList) {
                String poiId = poiItem.getPoiId();
                String poiPubId = s.getPoiPubId();
                // A null or blank id on either side never matches, so a result without an id is
                // never flagged.
                if (poiPubId != null && !("").equals(poiPubId.trim())) {

                    if (poiId != null && !TextUtils.isEmpty(poiId)) {
                        if (poiPubId.equals(poiId)) {
                            //collection意味着收藏
                            poiCollectionBean.isCollection = true;
                            // Keeps the favourite's own id, not the public id it matched on.
                            poiCollectionBean.id = s.getPoiId();
                        }
                    }
                }
            }
            // A bean is added for every result, favourite or not, so bean indices stay equal to
            // marker indices.
            poiCollectionBean.mPoiItem = poiItem;
            mPoiCollectionBeans.add(poiCollectionBean);
        }
    }

    //添加到地图
    public void addToMap() {
        // Only markers whose object is an Integer are removed. Markers added below carry a
        // PoiItem, so earlier result markers stay on the map unless removeFromMap ran first.
        clearCustomMarkers();
        if (mPois != null) {
            // Clearing drops the references only and does not take the old markers off the map.
            if (!mPoiMarks.isEmpty()) {
                mPoiMarks.clear();
            }
            int size = mPois.size();
            for (int i = 0; i < size; i++) {
                Marker marker;
                marker = mamap.addMarker(getMarkerOptions(i));
                PoiItem item = mPois.get(i);
                // Attaching the PoiItem lets a marker click lead back to its result.
                marker.setObject(item);
                mPoiMarks.add(marker);
                // The first result is drawn above the others; getBitmapDescriptor also gives it
                // the first-item icon.
                if (i == 0) {
                    marker.setToTop();
                }
            }
        }
    }

    //清除自定义的Marker
    public void clearCustomMarkers() {
        // Only markers returned by getMapScreenMarkers are checked here.
        List<Marker> maplist = mamap.getMapScreenMarkers();
        for (int i = 0; i < maplist.size(); i++) {
            Marker marker;
            marker = maplist.get(i);
            if ((marker.getObject() instanceof Integer)) {
                marker.remove();
            }
        }
    }

    //清除所有的Marker
    public void removeFromMap() {
        // Takes the markers off the map but keeps them in the list, so getPoiIndex still finds
        // them until addToMap runs again.
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
    }

    //获取所有的marks
    public ArrayList<Marker> getMarksFromMap() {
        return mPoiMarks;
    }

    //缩放，移动地图
    public void zoomToSpan(final int postion) {
        // With no results nothing happens. The bounds are computed now, but the camera moves only
        // once the map reports that it has loaded.
        if (mPois != null && mPois.size() > 0) {
            if (mamap == null)
                return;
            final LatLngBounds bounds = getLatLngBounds(postion);
            mamap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Zooms out to level 3 first, then animates to the bounds with 150 as padding.
                    mamap.moveCamera(CameraUpdateFactory.zoomTo(3));
                    mamap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                }
            });

        }
    }

    //缩放，移动地图
    public void initZoomToSpan(final int postion) {
        // Same framing as zoomToSpan but applied at once, for a map that is already loaded.
        if (mPois != null && mPois.size() > 0) {
            if (mamap == null)
                return;
            final LatLngBounds bounds = getLatLngBounds(postion);
            mamap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }


    }

    /**
     * Centres the bounds on the chosen result by also including each point mirrored through it.
     * postion must be a valid index.
     */
    private LatLngBounds getLatLngBounds(int postion) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mPois != null) {
            int size = mPois.size();
            for (int i = 0; i < size; i++) {
                LatLng centerpoint = new LatLng(mPois.get(postion).getLatLonPoint().getLatitude(), mPois.get(postion).getLatLonPoint().getLongitude());

                LatLng p = new LatLng(mPois.get(i).getLatLonPoint().getLatitude(), mPois.get(i).getLatLonPoint().getLongitude());

                // Example: with centre (30, 120) and a point at (31, 121), the mirror is (29,
                // 119), so the bounds run 29–31 by 119–121 around the centre.
                LatLng p1 = new LatLng(2 * centerpoint.latitude - p.latitude, 2 * centerpoint.longitude - p.longitude);
                b.include(p);
                b.include(p1);
            }
        }
        return b.build();
    }

    //每个子项的Options
    public MarkerOptions getMarkerOptions(int index) {
        // Sets only the position and icon. index must be within mPois.
        return new MarkerOptions()
                .position(
                        new LatLng(mPois.get(index).getLatLonPoint().getLatitude(),
                                mPois.get(index).getLatLonPoint().getLongitude()))
                .icon(getBitmapDescriptor(index));
    }

    //获取Title
    protected String getTitle(int index) {
        return mPois.get(index).getTitle();
    }

    //获取Snippet
    protected String getSnippet(int index) {
        return mPois.get(index).getSnippet();
    }

    //指定Marker的下标
    public int getPoiIndex(Marker marker) {
        // Linear search using equals. Returns -1 for a marker this overlay did not add.
        for (int i = 0; i < mPoiMarks.size(); i++) {
            if (mPoiMarks.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    //标记
    public PoiItem getPoiItem(int index) {
        // Returns null for an out-of-range index instead of throwing.
        if (index < 0 || index >= mPois.size()) {
            return null;
        }
        return mPois.get(index);
    }

    //获取所有的item
    public List<PoiItem> getPoiItems() {
        return mPois;
    }

    //圆点
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        // Example: a logged-in first result that is a favourite gets mPoiCollectionMarks[0]. With
        // isCalendar equal to the Home string it gets markers[2], and later results get
        // markers[1]. Logged out, the first result gets markers[0] and the rest get markers[1].
        BitmapDescriptor icon ;
        if (AppUserManager.getInstance().isLogin()) {
            // When the beans are filled, they need an entry at this index.
            if (!mPoiCollectionBeans.isEmpty() && mPoiCollectionBeans.get(index).isCollection) {
                //当前poi已收藏
                icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), MapMarks.mPoiCollectionMarks[index == 0 ? 0 : 1])));
            } else if (isCalendar.equals(mContext.getString(R.string.Home))) {
                icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                        MapMarks.markers[(index == 0 ? 2 : 1)])));
            } else if (isCalendar.equals(mContext.getString(R.string.Work))) {
                icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), MapMarks.markers[(index == 0 ? 3 : 1)])));
            } else {
                icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), MapMarks.markers[(index == 0 ? 0 : 1)])));
            }
        } else {
            icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), MapMarks.markers[(index == 0 ? 0 : 1)])));
        }
        return icon;
    }

    /**
     * 改变标记图标
     */
    public void upMarkIcon(int position) {
        // A position past the last marker is ignored.
        if (position < mPoiMarks.size()) {
            Marker marker = mPoiMarks.get(position);
            if (AppUserManager.getInstance().isLogin()) {
                if (!mPoiCollectionBeans.isEmpty()) {
                    // Favourite status takes priority over charging-station state.
                    if (mPoiCollectionBeans.get(position).isCollection) {//地址参考poi信息
                        marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionMarks[1]));
                    } else {
                        if (stationInfoBean != null) {
                            int tcStationIsCollection = 0;
                            // Example with threshold 0: 1 AC plus 0 DC available gives the
                            // available icon. No chargers available out of 4 gives the occupied
                            // icon. Zero in total gives the occupied icon if CPO_Id is non-blank,
                            // otherwise the unknown icon.
                            if (stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber > tcStationIsCollection) {//地址参考充电站信息
                                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mChargeCollectionAvailableMarks[1]));
                            } else if (stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber == tcStationIsCollection && stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber > tcStationIsCollection) {//地址参考充电站信息
                                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionOccupiedMarks[1]));
                            } else if (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber <= tcStationIsCollection) {
                                if (stationInfoBean.CPO_Id != null && !TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {//地址参考充电站信息
                                    marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionOccupiedMarks[1]));
                                } else {
                                    marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionUnknownMarks[1]));
                                }
                            }
                        } else {//地址参考poi信息
                            marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[1]));
                        }
                    }
                } else {
                    marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[1]));
                }
            } else {
                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[1]));
            }
            // Raises the updated marker above the others.
            marker.setToTop();
        }
    }

    //改变被点击的标记图标
    public void upDataClickMarkIcon(int position) {
        // Unlike upMarkIcon there is no range check, so position must index an existing marker.
        Marker marker = mPoiMarks.get(position);

        if (AppUserManager.getInstance().isLogin()) {
            if (!mPoiCollectionBeans.isEmpty()) {
                // Same decision tree as upMarkIcon, but using the selected icon at index 0 of each
                // table.
                if (mPoiCollectionBeans.get(position).isCollection) {//地址参考poi信息
                    marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionMarks[0]));
                } else {
                    if (stationInfoBean != null) {
                        int tcStationIsCollection = 0;
                        if (stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber > tcStationIsCollection) {//地址参考充电站信息
                            marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mChargeCollectionAvailableMarks[0]));
                        } else if (stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber == tcStationIsCollection && stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber > tcStationIsCollection) {//地址参考充电站信息
                            marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionOccupiedMarks[0]));
                        } else if (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber <= tcStationIsCollection) {
                            if (stationInfoBean.CPO_Id != null && !TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {//地址参考充电站信息
                                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionOccupiedMarks[0]));
                            } else {
                                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mPoiCollectionUnknownMarks[0]));
                            }
                        }
                    } else {//地址参考poi信息
                        marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[0]));
                    }
                }
            } else {
                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[0]));
            }
        } else {
            marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.markers[0]));
        }
        marker.setToTop();
    }

    /**
     * Icons are chosen when markers are added, so this must be set before addToMap for it to take
     * effect.
     */
    public void setIsCalendar(String isCalendar) {
        this.isCalendar = isCalendar;
    }
}
