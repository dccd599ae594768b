/*
 * Keeps a list of dealers and the AMap markers drawn for them, index-aligned, so marker i always
 * belongs to dealer i. Callers set the list with setDealresPois, draw it with addToMap, and later
 * look entries up by marker or by index. The icon update methods switch markers between a
 * highlighted style (slot 0 of the MapMarks arrays) and a default style (slot 1), using the
 * collection arrays for dealers whose is_collect is "1". The "index" preference records which
 * dealer is collected.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DealerOverlayManager {

    private AMap mamap;
    /**
     * Its order must match mPoiMarks; getPoiIndex and getPoiItem depend on that pairing.
     */
    List<DealresModel> mDealresPois = new ArrayList<>();
    private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
    private final Context mContext;


    public DealerOverlayManager(AMap amap, Context context) {
        this.mamap = amap;
        mContext = context;
    }

    /**
     * 给marker添加pois数据
     * @param pois
     */
    public void setDealresPois(List<DealresModel> pois) {
        // The marker list is emptied without removing those markers from the map, so removeFromMap
        // has to be called first for old markers to disappear.
        mDealresPois.clear();
        mPoiMarks.clear();
        mDealresPois.addAll(pois);
    }

    /**
     * 把marker添加到地图上
     */
    public void addToMap() {
        if (mDealresPois != null) {
            int length = mDealresPois.size();
            // Reset to -1 before the loop. getMarkerOptions overwrites it for each collected
            // dealer, so afterwards it holds the last collected index, or -1 if there is none.
            SharedPreferencesHelper.getInstance().put("index", -1);
            for (int i = 0; i < length; i++) {

                DealresModel item = mDealresPois.get(i);
                Marker marker = mamap.addMarker(getMarkerOptions(i));

                marker.setObject(item);
                mPoiMarks.add(marker);

                // The first dealer's marker is drawn above the others, matching its highlighted
                // icon.
                if (i == 0) {
                    marker.setToTop();
                }
            }
        }
    }

    /**
     * marker从地图上移除
     */
    public void removeFromMap() {
        // Markers are removed from the map but kept in the list until the next setDealresPois.
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
    }


    /**
     * 获取地图上的marker
     * @return
     */
    public ArrayList<Marker> getMarksFromMap() {
        return mPoiMarks;
    }


    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan() {
        // Does nothing for an empty list or a missing map. Otherwise the camera fits every dealer
        // with 400 px of padding.
        if (mDealresPois != null && mDealresPois.size() > 0) {
            if (mamap == null)
                return;
            LatLngBounds bounds = getLatLngBounds();
            mamap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 400));

        }
    }

    /**
     * 获取经纬度范围
     * @return
     */

    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mDealresPois != null) {
            int size = mDealresPois.size();
            for (int i = 0; i < size; i++) {
                b.include(new LatLng(mDealresPois.get(i).latitude, mDealresPois
                        .get(i).longitude));
            }
        }
        return b.build();
    }

    /**
     * 生成marker标记
     * @param index
     * @return
     */
    private MarkerOptions getMarkerOptions(int index) {
        // Index 0 gets the highlighted icon and all others the default one. Collected dealers use
        // the collection icon set instead; for example, a collected dealer at index 2 gets
        // mDealerCollections[1].
        MarkerOptions position = new MarkerOptions()
                .position(new LatLng(mDealresPois.get(index).latitude, mDealresPois.get(index).longitude));

        DealresModel dealresModel = mDealresPois.get(index);
            if("1".equals(dealresModel.is_collect)){
                SharedPreferencesHelper.getInstance().put("index", index);
                // Passes a boolean, which picks the collection-icon overload and not the int one.
                return position.icon(getBitmapDescriptor(index == 0));
            }

        return position.icon(getBitmapDescriptor(index));
    }


    /**
     * 根据传入的marker，对比marker在mPoiMarks中的所在，返回其在mPoiMarks中的索引
     * @param marker
     * @return
     */
    public int getPoiIndex(Marker marker) {
        // Compares with equals and returns the first match, or -1 when the marker is not from this
        // overlay.
        for (int i = 0; i < mPoiMarks.size(); i++) {
            if (mPoiMarks.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取传入参数对应的poi对象
     * @param index
     * @return
     */
    public DealresModel getPoiItem(int index) {
        if (index < 0 || index >= mDealresPois.size()) {
            return null;
        }
        return mDealresPois.get(index);
    }


    /**
     * 获取dealer 列表数据
     * @return
     */
    public List<DealresModel> getmDealresPois(){
        return mDealresPois;
    }


    /**
     * 获取图标文件下表的marker
     * @param index
     * @return
     */
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        // Index 0 maps to slot 0, the highlighted style; any other index maps to slot 1.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(mContext.getResources(), MapMarks.mDealermarkers[index == 0 ? 0 : 1]));
        return icon;
    }

    protected BitmapDescriptor getBitmapDescriptor(boolean isFrist) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(mContext.getResources(), MapMarks.mDealerCollections[!isFrist?1:0]));
        return icon;
    }

    /**
     * 從默認marker界面加載
     * @param position
     */
    public void updataDefaultMarkIcon(int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (position < mDealresPois.size()){
            Marker marker = mPoiMarks.get(position);
            if("1".equals(mDealresPois.get(position).is_collect)){
                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealerCollections[1]));
            }else{
                marker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealermarkers[1]));
            }
        }

    }

    /**
     * 點擊marker樣式加載
     * @param index
     */
    public void upDataClickMarkIcon(int index) {
        // Highlights the marker at index and raises it above the others; as with the method above,
        // index must not be negative.
        if (index < mDealresPois.size()) {
            if("1".equals(mDealresPois.get(index).is_collect)){
                mPoiMarks.get(index).setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealerCollections[0]));
            }else{
                mPoiMarks.get(index).setIcon(CommonUtil.getBitmapDescriptor(mContext,MapMarks.mDealermarkers[0]));
            }
            mPoiMarks.get(index).setToTop();
        }
    }


    /**
     * marker樣式更新
     * @param index
     * @param type
     * @param perDealerCollectionPosition
     */

    public void upDataCollectionMarkIcon(int index,int type,int perDealerCollectionPosition) {
        if (index < mDealresPois.size()) {
            Marker marker = mPoiMarks.get(index);

            // Type 0 marks the dealer as collected with the highlighted collection icon. The
            // previously collected dealer, if any (not -1), is set back to "0" with a plain icon,
            // highlighted only when it is the same dealer. For example, index 3 with previous 1
            // makes dealer 3 collected and gives dealer 1 the default plain icon.
            if (type == 0){
                mPoiMarks.get(index).setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealerCollections[0]));
                mDealresPois.get(index).is_collect = "1";
            }

            if(perDealerCollectionPosition != -1){

                mDealresPois.get(perDealerCollectionPosition).is_collect = "0";

                Marker perMarker = mPoiMarks.get(perDealerCollectionPosition);
                 if (perDealerCollectionPosition == index){
                    perMarker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealermarkers[0]));
                    perMarker.setToTop();
                }else{
                    perMarker.setIcon(CommonUtil.getBitmapDescriptor(mContext, MapMarks.mDealermarkers[1]));
                }
            }

            marker.setToTop();
        }
    }


}
