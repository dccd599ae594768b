/*
 * Types the inherited request data as NISearchNavPoiRequestData: getData casts the base value, and
 * setData writes the inherited data field directly.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchNavPoiRequest extends NIJsonBaseRequest {
    
    public NISearchNavPoiRequestData getData() {
        return (NISearchNavPoiRequestData) super.getData();
    }
    
    public void setData(NISearchNavPoiRequestData data) {
        this.data = data;
    }
}
