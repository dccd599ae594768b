/*
 * Result of a POI update reply: the NINaviPoi objects parsed from its poiList.
 */
package com.qualatra.vw.business.poisharing.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.List;

public class NIUpdatePoiResponseData extends NIJsonBaseResponseData {
    /**
     * Stays null when the reply has no poiList field.
     */
    private List<NINaviPoi> poiList;

    public List<NINaviPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<NINaviPoi> poiList) {
        this.poiList = poiList;
    }
}
