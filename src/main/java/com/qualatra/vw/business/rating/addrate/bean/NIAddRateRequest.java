/*
 * Types the generic JSON request as a rating submission, so callers set and read
 * NIAddRateRequestData without casting.
 */
package com.qualatra.vw.business.rating.addrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddRateRequest extends NIJsonBaseRequest{
    @Override
    public NIAddRateRequestData getData() {
        return (NIAddRateRequestData)super.getData();
    }

    public void setData(NIAddRateRequestData data) {
        super.setData(data);
    }
}
