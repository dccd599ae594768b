/*
 * Types the generic JSON response as a rating reply, so callers read NIAddRateResponseData without
 * casting.
 */
package com.qualatra.vw.business.rating.addrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddRateResponse extends NIJsonBaseResponse{
    @Override
    public NIAddRateResponseData getData() {
        return (NIAddRateResponseData)super.getData();
    }

    public void setData(NIAddRateResponseData data) {
        super.setData(data);
    }
}
