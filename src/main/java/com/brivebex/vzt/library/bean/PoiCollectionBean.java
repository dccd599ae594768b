/*
 * Wraps either an AMap PoiItem or a charging StationInfoBean, with a flag for whether it is in the
 * user's collection. Each constructor fills only one of the two, leaving the other null, so a
 * reader must check which is set. id is never set by a constructor.
 */
package com.brivebex.vzt.library.bean;

import com.amap.api.services.core.PoiItem;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

public class PoiCollectionBean {

    public String id;
    public StationInfoBean mStationInfoBean;
    public PoiItem mPoiItem;
    public boolean isCollection = false;

    public PoiCollectionBean() {
    }

    public PoiCollectionBean(PoiItem poiItem, boolean isCollection) {
        mPoiItem = poiItem;
        this.isCollection = isCollection;
    }

    public PoiCollectionBean(StationInfoBean stationInfoBean, boolean isCollection) {
        mStationInfoBean = stationInfoBean;
        this.isCollection = isCollection;
    }
}
