/*
 * Result of a popular-POI query, holding the parsed POIs and the total read from the reply, both
 * filled by NIGetPopularPoisProtocolHandler.parseBody. poiList stays null when the reply lacks a
 * poiList key.
 */
package com.qualatra.vw.net.business.poisharing.getpopularpois.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.List;

public class NIGetPopularPoisResponseData extends NIJsonBaseResponseData {
    private List<NINaviPoi> poiList;
    private int total ;

    public List<NINaviPoi> getPoiList() {
        return poiList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPoiList(List<NINaviPoi> poiList) {
        this.poiList = poiList;
    }
}
