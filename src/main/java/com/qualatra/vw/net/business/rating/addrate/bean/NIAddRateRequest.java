/*
 * Typed request wrapper for adding a rating: getData casts the base class's data to
 * NIAddRateRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddRateRequest extends NIJsonBaseRequest
{

    @Override
    public NIAddRateRequestData getData()
    {
        return (NIAddRateRequestData) super.getData();
    }

    public void setData(NIAddRateRequestData data)
    {
        this.data = data;
    }

}
