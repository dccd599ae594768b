/*
 * Typed request for reverse geocoding; getData casts the stored base data to
 * NIReverseGeoCodingRequestData.
 */
package com.qualatra.vw.business.common.reversegeo.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIReverseGeoCodingRequest extends NIJsonBaseRequest {

    @Override
    public NIReverseGeoCodingRequestData getData() {
        return (NIReverseGeoCodingRequestData) super.getData();
    }

    public void setData(NIReverseGeoCodingRequestData data) {
        super.setData(data);
    }

}
