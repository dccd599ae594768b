/*
 * Typed response for a single-POI lookup: it keeps an NIGetPoiResponseData in the inherited data
 * field and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetPoiResponse extends NIJsonBaseResponse {
    @Override
    public NIGetPoiResponseData getData() {
        return (NIGetPoiResponseData) super.getData();
    }

    public void setData(NIGetPoiResponseData data) {
        this.data = data;
    }
}
