/*
 * Typed request for fetching one POI: it stores an NIGetPoiRequestData in the inherited data field
 * and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetPoiRequest extends NIJsonBaseRequest {
    @Override
    public NIGetPoiRequestData getData() {
        return (NIGetPoiRequestData) super.getData();
    }

    public void setData(NIGetPoiRequestData data) {
        this.data = data;
    }
}
