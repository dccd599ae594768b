/*
 * Types the inherited response data as NISearchNavPoiResponseData; getData casts the base value,
 * so other data types throw ClassCastException.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchNavPoiResponse extends NIJsonBaseResponse {
    
    public NISearchNavPoiResponseData getData() {
        return (NISearchNavPoiResponseData) super.getData();
    }
    
    public void setData(NISearchNavPoiResponseData data) {
        this.data = data;
    }
}
