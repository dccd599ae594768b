/*
 * Typed request for a POI list query: it stores an NIGetPoiListRequestData in the inherited data
 * field and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpoilist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetPoiListRequest extends NIJsonBaseRequest {
    @Override
    public NIGetPoiListRequestData getData() {
        return (NIGetPoiListRequestData) super.getData();
    }

    public void setData(NIGetPoiListRequestData data) {
        this.data = data;
    }
}
