/*
 * Holds the one POI parsed from a lookup reply; poi stays null when parseBody finds no poi key in
 * the reply.
 */
package com.qualatra.vw.net.business.poisharing.getpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

public class NIGetPoiResponseData extends NIJsonBaseResponseData {
    private NINaviPoi poi;

    public NINaviPoi getPoi() {
        return poi;
    }

    public void setPoi(NINaviPoi poi) {
        this.poi = poi;
    }
}
