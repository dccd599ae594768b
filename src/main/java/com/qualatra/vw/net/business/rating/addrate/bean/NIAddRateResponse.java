/*
 * Typed response wrapper for adding a rating: getData casts the base class's data to
 * NIAddRateResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddRateResponse extends NIJsonBaseResponse
{

    @Override
    public NIAddRateResponseData getData()
    {
        return (NIAddRateResponseData) super.getData();
    }

    public void setData(NIAddRateResponseData data)
    {
        this.data = data;
    }
}
