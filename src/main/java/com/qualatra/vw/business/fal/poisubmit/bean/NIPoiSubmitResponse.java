package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

/**
 * Reply to a POI submit (send to car); its data is an NIPoiSubmitResponseData.
 */
public class NIPoiSubmitResponse extends NIFalBaseResponse {

    public NIPoiSubmitResponseData getData() {
        return (NIPoiSubmitResponseData) super.getData();
    }

    public void setData(NIPoiSubmitResponseData data) {
        super.setData(data);
    }
}
