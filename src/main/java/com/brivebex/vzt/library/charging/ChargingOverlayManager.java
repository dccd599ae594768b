/*
 * Draws charging-station markers on an AMap map and keeps three lists that line up by index: the
 * stations, the favourite flags built for them, and the markers made from them. Callers set
 * stations with setDealresPois, fill mPoiCollectionBeans for the same stations with
 * getPoiCoolectionItem, and then call addToMap, because each marker's options read both lists at
 * the same index. Because the indexes line up, getPoiIndex turns a tapped marker into a station
 * index that getPoiItem and the two icon-update methods accept. Icons come from the station's
 * available and total counts. Slot 0 of each MapMarks array is used for the first station and the
 * clicked marker, and slot 1 for the rest.
 */
package com.brivebex.vzt.library.charging;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.bean.PoiCollectionBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.mapManages.MapMarks;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.ArrayList;
import java.util.List;

public class ChargingOverlayManager {

    /**
     * Holds one entry per station, in the order getPoiCoolectionItem received them.
     * getMarkerOptions reads it at the station's index, so it needs at least as many entries as
     * mStationPois before addToMap, or get throws IndexOutOfBoundsException.
     */
    public ArrayList<PoiCollectionBean> mPoiCollectionBeans = new ArrayList<>();
    List<StationInfoBean> mStationPois = new ArrayList<>();
    /**
     * Markers in the order addToMap created them, so element i belongs to station i.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList();
    private final Context mContext;
    private AMap mamap;

    public ChargingOverlayManager(AMap aMap, Context mContext) {
        mamap = aMap;
        this.mContext = mContext;
    }

    public void setDealresPois(List<StationInfoBean> infos) {

        // Clearing mPoiMarks only drops the references: markers already drawn stay on the map
        // unless removeFromMap ran first. A null infos makes addAll throw NullPointerException.
        mStationPois.clear();
        mPoiMarks.clear();
        //设置充电桩列表
        mStationPois.addAll(infos);
    }

    /**
     * 添加Marker到地图中。
     */
    public void addToMap() {
        // Removes only on-screen markers whose object is an Integer. The markers added below carry
        // the String "chargMark", so they do not match that check.
        clearCustomMarkers();
        if (mStationPois != null) {
            int size = mStationPois.size();
            for (int i = 0; i < size; i++) {
                // The index picks both the position and the icon; index 0 gets the slot-0 image
                // variants in getBitmapDescriptor.
                Marker marker = mamap.addMarker(getMarkerOptions(i));
                marker.setObject("chargMark");
                mPoiMarks.add(marker);
            }
        }
    }

    /**
     *删除自定义Marker
     */
    public void clearCustomMarkers() {
        // 获取地图上所有Marker
        List<Marker> mapScreenMarkers = mamap.getMapScreenMarkers();
        // The loop goes by index over the list the map returned and removes each matching marker
        // from the map, not from that list.
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            if(marker.getObject() instanceof Integer) {
                // 移除当前Marker
                marker.remove();
            }
        }
    }

    /**
     * 从地图上删除所有Marker。
     */
    public void removeFromMap() {
        // The markers leave the map, but their references stay in mPoiMarks, so getPoiIndex can
        // still match them until setDealresPois clears the list.
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
    }

    /**
     * Marker集合
     *
     * @return ArrayList<Marker>
     */
    public ArrayList<Marker> getMarksFromMap() {
        // Returns the live list and not a copy, so a caller that edits it changes the
        // marker-to-station index mapping.
        return mPoiMarks;
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan(final int position) {
        // Does nothing if there are no stations or no map.
        if (mStationPois != null && mStationPois.size() > 0) {
            if (mamap == null) {
                return;
            }
            final LatLngBounds bounds = getLatLngBounds(position);
            // The camera only moves once the map-loaded callback fires. It first jumps to zoom
            // level 3 and then animates to fit the bounds with 150 pixels of padding.
            mamap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mamap.moveCamera(CameraUpdateFactory.zoomTo(3));
                    mamap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                }
            });

        }
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void initZoomToSpan(int position) {
        // Same bounds as zoomToSpan, but the animation starts at once instead of waiting for the
        // map-loaded callback.
        if (mStationPois != null && mStationPois.size() > 0) {
            if (mamap == null) {
                return;
            }
            LatLngBounds bounds = getLatLngBounds(position);
            mamap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    /**
     * 生成点和中心点范围
     */
    private LatLngBounds getLatLngBounds(int position) {
        // Centres the view on the station at position. Each station is reflected through that
        // centre, and both the station and its mirror image go into the builder. Example: centre
        // (30.0, 120.0) and station (30.2, 120.5) give the mirror (29.8, 119.5), so the bounds run
        // from 29.8 to 30.2 and from 119.5 to 120.5, with the centre in the middle. A position
        // outside the list throws IndexOutOfBoundsException.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mStationPois != null) {
            int size = mStationPois.size();
            for (int i = 0; i < size; i++) {
                // The centre depends only on position, yet it is rebuilt on every pass from the
                // station's latitude and longitude strings.
                LatLng centerpoint = new LatLng(CommonUtil.StringToDouble(mStationPois.get(position).latitude), CommonUtil.StringToDouble(mStationPois.get(position).longitude));

                LatLng p = new LatLng(CommonUtil.StringToDouble(mStationPois.get(i).latitude), CommonUtil.StringToDouble(mStationPois.get(i).longitude));
                // Mirror point = 2 × centre − station, on each axis.
                LatLng p1 = new LatLng(centerpoint.latitude * 2 - p.latitude, centerpoint.longitude * 2 - p.longitude);
                b.include(p);
                b.include(p1);
            }
        }
        return b.build();
    }

    /**
     * 返回第index的Poi的MarkerOptions。
     *
     * @param index 第几个Poi。
     * @return 第index的Poi的MarkerOptions。
     */
    private MarkerOptions getMarkerOptions(int index) {
        // The marker sits at the station's parsed latitude and longitude.
        MarkerOptions position = new MarkerOptions()
                .position(new LatLng(CommonUtil.StringToDouble(mStationPois.get(index).latitude), CommonUtil.StringToDouble(mStationPois.get(index).longitude)));
        StationInfoBean stationInfoBean = mStationPois.get(index);
        // This needs mPoiCollectionBeans to hold an entry at this index, so getPoiCoolectionItem
        // must already have run for the current stations.
        PoiCollectionBean poiCollectionBean = mPoiCollectionBeans.get(index);
        return position.icon(getBitmapDescriptor(stationInfoBean, poiCollectionBean, index));
    }

    /**
     * 根据Marker查找Poi下标
     *
     * @param marker
     * @return 当marker没有找到时，返回-1
     */
    public int getPoiIndex(Marker marker) {
        // Linear search using Marker.equals. The index found lines up with mStationPois and
        // mPoiCollectionBeans.
        for (int i = 0; i < mPoiMarks.size(); i++) {
            if (mPoiMarks.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回第index的poi的信息。
     *
     * @param index 第几个poi。
     * @return poi的信息。
     */
    public StationInfoBean getPoiItem(int index) {
        // Out-of-range indexes, including the -1 that getPoiIndex returns for an unknown marker,
        // give null instead of throwing.
        if (index < 0 || index >= mStationPois.size()) {
            return null;
        }
        return mStationPois.get(index);
    }

    public List<StationInfoBean> getmStationPois() {
        return mStationPois;
    }

    /**
     * 根据充电桩状态使用不同icon显示
     */
    public BitmapDescriptor getBitmapDescriptor(StationInfoBean stationInfoBean, PoiCollectionBean poiCollectionBean, int index) {
        // The checks run in order, and a later match overrides an earlier one. Available sum > 0
        // gives the available image. Available sum 0 with total > 0 gives the occupied image.
        // Total ≤ 0 gives the unknown image if CPO_Id is blank, and the occupied image otherwise.
        // Example: AC available 0, DC available 0, AC total 2, DC total 1 gives occupied. If
        // nothing matches, such as a negative available sum with a positive total, the slot-1
        // available image stays.
        BitmapDescriptor icon;
        int id = MapMarks.mChargeCollectionAvailableMarks[1];
        if (index == 0) {
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) > 0) {
                id = MapMarks.mChargeCollectionAvailableMarks[0];
            }
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) == 0
                    && (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) > 0) {
                id = MapMarks.mPoiCollectionOccupiedMarks[0];
            }
            if ((stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) <= 0) {
                if (stationInfoBean.CPO_Id == null || TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {
                    id = MapMarks.mPoiCollectionUnknownMarks[0];
                } else {
                    id = MapMarks.mPoiCollectionOccupiedMarks[0];
                }
            }

        } else {
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) > 0) {
                id = MapMarks.mChargeCollectionAvailableMarks[1];
            }
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) == 0
                    && (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) > 0) {
                id = MapMarks.mPoiCollectionOccupiedMarks[1];
            }
            if ((stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) <= 0) {
                if (stationInfoBean.CPO_Id == null || TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {
                    id = MapMarks.mPoiCollectionUnknownMarks[1];
                } else {
                    id = MapMarks.mPoiCollectionOccupiedMarks[1];
                }
            }
        }
        // A new bitmap is decoded from resources on every call, so each marker gets its own
        // descriptor.
        icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), id));
        return icon;
    }

    /**
     * 还原Marker的默认图标
     *
     * @param position
     */
    public void updataDefaultMarkIcon(int position) {
        // Only the upper bound is checked: a negative position, or an empty marker list before
        // addToMap, makes get throw. The rules are the same as getBitmapDescriptor's, always with
        // the slot-1 images.
        if (position < mStationPois.size()) {

            int id = MapMarks.mChargeCollectionAvailableMarks[1];
            Marker marker = mPoiMarks.get(position);
            StationInfoBean stationInfoBean = mStationPois.get(position);
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) > 0) {
                id = MapMarks.mChargeCollectionAvailableMarks[1];
            }
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) == 0
                    && (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) > 0) {
                id = MapMarks.mPoiCollectionOccupiedMarks[1];
            }
            if ((stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) <= 0) {
                if (stationInfoBean.CPO_Id == null || TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {
                    id = MapMarks.mPoiCollectionUnknownMarks[1];
                } else {
                    id = MapMarks.mPoiCollectionOccupiedMarks[1];
                }
            }
            marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, id));
        }

    }

    /**
     * 更新当前点击的Marker图标并置顶
     *
     * @param position
     */
    public void upDataClickMarkIcon(int position) {
        // Uses the slot-0 images with the same rules as getBitmapDescriptor. setToTop then draws
        // this marker above overlapping ones. Only the upper bound is checked here too.
        if (position < mStationPois.size()) {
            int id = MapMarks.mChargeCollectionAvailableMarks[1];

            StationInfoBean stationInfoBean = mStationPois.get(position);
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) > 0) {
                id = MapMarks.mChargeCollectionAvailableMarks[0];
            }
            if ((stationInfoBean.ACAvailableNumber + stationInfoBean.DCAvailableNumber) == 0
                    && (stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) > 0) {
                id = MapMarks.mPoiCollectionOccupiedMarks[0];
            }
            if ((stationInfoBean.ACTotalNumber + stationInfoBean.DCTotalNumber) <= 0) {
                if (stationInfoBean.CPO_Id == null || TextUtils.isEmpty(stationInfoBean.CPO_Id.trim())) {
                    id = MapMarks.mPoiCollectionUnknownMarks[0];
                } else {
                    id = MapMarks.mPoiCollectionOccupiedMarks[0];
                }
            }
            mPoiMarks.get(position).setIcon(CommonUtil.getBitmapDescriptor(mContext, id));
            mPoiMarks.get(position).setToTop();
        }
    }

    /**
     * 将充电站数据和收藏列表的数据比对之后赋值
     *
     * @param newPois
     */
    public void getPoiCoolectionItem(List<StationInfoBean> newPois) {
        // Rebuilds the favourite list for newPois in the same order. The favourites are read as a
        // JSON array from the "favorite_poi" preference and parsed with Gson. A station counts as
        // a favourite when a saved item's trimmed pub id is not blank and equals the station's
        // stationId. If several items match, the id of the last one is kept. A blank stationId
        // never matches. Pass the same list given to setDealresPois so the indexes stay aligned.
        if (!mPoiCollectionBeans.isEmpty()) {
            mPoiCollectionBeans.clear();
        }
        String collection = (String) SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> CollectionList;
        // An empty stored value means no favourites and skips JSON parsing.
        if (TextUtils.isEmpty(collection) || "".equals(collection)) {
            CollectionList = new ArrayList<>();
        } else {
            CollectionList = new Gson().fromJson(collection, new TypeToken<List<NINaviPoi>>() {

            }.getType());
        }
        for (StationInfoBean poiItem : newPois) {
            PoiCollectionBean poiCollectionBean = new PoiCollectionBean();
            for (NINaviPoi s : CollectionList) {
                String poiId = poiItem.stationId;
                if (s.getPoiPubId() != null && !TextUtils.isEmpty(s.getPoiPubId().trim())
                        && poiId != null && !TextUtils.isEmpty(poiId)) {

                    if (s.getPoiPubId().equals(poiId)) {
                        poiCollectionBean.isCollection = true;
                        poiCollectionBean.id = s.getPoiId();
                    }
                }

            }
            // Every station gets an entry, favourite or not, so the list's size equals newPois's
            // size.
            poiCollectionBean.mStationInfoBean = poiItem;
            mPoiCollectionBeans.add(poiCollectionBean);
        }
    }
}
