/*
 * Typed response for the POI update handler; getData casts the base data to
 * NIUpdatePoiResponseData and fails if another type was stored.
 */
package com.qualatra.vw.business.poisharing.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIUpdatePoiResponse extends NIJsonBaseResponse {

    public NIUpdatePoiResponseData getData() {
        return (NIUpdatePoiResponseData) super.getData();
    }

    public void setData(NIUpdatePoiResponseData data) {
        super.setData(data);
    }

}
