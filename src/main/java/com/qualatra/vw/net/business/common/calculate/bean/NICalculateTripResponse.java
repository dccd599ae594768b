/*
 * Typed response wrapper for trip calculation: getData casts the inherited data to
 * NICalculateTripResponseData, and setData stores it in the inherited field.
 */
package com.qualatra.vw.net.business.common.calculate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NICalculateTripResponse extends NIJsonBaseResponse{

    public NICalculateTripResponseData getData()
    {
        return (NICalculateTripResponseData) super.getData();
    }

    public void setData(NICalculateTripResponseData data)
    {
        this.data = data;
    }

}
