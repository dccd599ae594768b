/*
 * Typed response for a POI list query: it keeps an NIGetPoiListResponseData in the inherited data
 * field and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpoilist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetPoiListResponse extends NIJsonBaseResponse {
    @Override
    public NIGetPoiListResponseData getData() {
        return (NIGetPoiListResponseData) super.getData();
    }

    public void setData(NIGetPoiListResponseData data) {
        this.data = data;
    }
}
