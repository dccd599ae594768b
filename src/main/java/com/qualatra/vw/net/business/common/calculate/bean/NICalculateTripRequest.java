/*
 * Typed request wrapper for trip calculation: getData casts the inherited data to
 * NICalculateTripRequestData, and setData stores it in the inherited field.
 */
package com.qualatra.vw.net.business.common.calculate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NICalculateTripRequest extends NIJsonBaseRequest{

    public NICalculateTripRequestData getData()
    {
        return (NICalculateTripRequestData) super.getData();
    }

    public void setData(NICalculateTripRequestData data)
    {
        this.data = data;
    }

}
