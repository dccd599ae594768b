/*
 * Typed wrapper of a base response: getData casts the inherited data to NISearchPoiResponseData,
 * and setData writes that same inherited field.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchPoiResponse extends NIJsonBaseResponse {

    /**
     * data for the search poi response.
     */
    public NISearchPoiResponseData getData() {
        return (NISearchPoiResponseData) super.getData();
    }

    public void setData(NISearchPoiResponseData data) {
        super.data = data;
    }
}
