/*
 * Typed response wrapper for the city lookup: getData casts the inherited data to
 * NIGetCityByIPResponseData, and setData stores it in the inherited field.
 */
package com.qualatra.vw.net.business.common.getcitybyip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetCityByIPResponse  extends NIJsonBaseResponse{

    public NIGetCityByIPResponseData getData()
    {
        return (NIGetCityByIPResponseData) super.getData();
    }

    public void setData(NIGetCityByIPResponseData data)
    {
        this.data = data;
    }

}
