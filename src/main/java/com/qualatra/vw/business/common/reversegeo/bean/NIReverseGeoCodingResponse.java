/*
 * Typed response for reverse geocoding; getData casts the stored base data to
 * NIReverseGeoCodingResponseData and throws ClassCastException for any other type.
 */
package com.qualatra.vw.business.common.reversegeo.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIReverseGeoCodingResponse extends NIJsonBaseResponse{

    @Override
    public NIReverseGeoCodingResponseData getData() {
        return (NIReverseGeoCodingResponseData) super.getData();
    }

    public void setData(NIReverseGeoCodingResponseData data) {
        super.setData(data);
    }
    
}
