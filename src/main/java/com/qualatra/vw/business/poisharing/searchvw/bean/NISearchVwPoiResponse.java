/*
 * Typed search response; getData casts the base data, so it throws ClassCastException if data of
 * another type was stored through the base setter.
 */
package com.qualatra.vw.business.poisharing.searchvw.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISearchVwPoiResponse extends NIJsonBaseResponse {

    public NISearchVwPoiResponseData getData() {
        return (NISearchVwPoiResponseData) super.getData();
    }

    public void setData(NISearchVwPoiResponseData data) {
        super.setData(data);
    }

}
