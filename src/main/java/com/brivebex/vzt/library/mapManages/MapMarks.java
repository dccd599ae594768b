/*
 * Holds static tables of drawable resource ids for map marker icons, which PoiOverlayManager reads
 * by index. In each two-entry table, index 0 is the icon for the first or clicked marker and index
 * 1 is the ordinary one. markers adds a home pin at 2 and a work pin at 3.
 */
package com.brivebex.vzt.library.mapManages;

import com.brivebex.vzt.library.R;

/**
 * 地图标记的class
 */
public class MapMarks {

    //地图标记
    public static int[] markers = {R.mipmap.a_icn_pin_01, R.mipmap.a_icn_pin_01_small,
            R.drawable.a_icn_pin_home_01, R.drawable.a_icn_pin_work_01};

    /**
     * mDealermarkers & mDealerCollections : 普通的经销商和收藏的经销商
     * mPoiCollectionMarks : 收藏的非经销商
     * mChargeCollectionAvailableMarks : 收藏并且有可用桩的充电站
     * mPoiCollectionOccupiedMarks : 收藏并且被占用的充电站
     * mPoiCollectionUnknownMarks : 收藏并且不确定的充电站
     */
    public static int[] mDealermarkers = {R.mipmap.search_poi8, R.mipmap.search_poi8_small};
    /**
     * Same layout as mDealermarkers: the full-size icon at 0 and the small one at 1.
     */
    public static int[] mDealerCollections = {R.mipmap.search_poi7, R.mipmap.search_poi7_small};

    public static int[] mPoiCollectionMarks = {R.mipmap.a_icn_pin_fav_01, R.mipmap.a_icn_pin_fav_01_small};
    /**
     * In the charging tables, index 0 is the selected icon, which upDataClickMarkIcon sets on the
     * clicked marker. Index 1 is the unselected icon, which upMarkIcon sets.
     */
    public static int[] mChargeCollectionAvailableMarks = {R.mipmap.charging_station_result_available_select,
            R.mipmap.charging_station_result_available};
    public static int[] mPoiCollectionOccupiedMarks = {R.mipmap.charging_station_result_occupied_select,
            R.mipmap.charging_station_result_occupied};
    public static int[] mPoiCollectionUnknownMarks = {R.mipmap.charging_station_result_unknown_select,
            R.mipmap.charging_station_result_unknown};

}
