/*
 * Typed request wrapper for the city lookup: getData casts the inherited data to
 * NIGetCityByIPRequestData, and setData stores it in the inherited field.
 */
package com.qualatra.vw.net.business.common.getcitybyip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetCityByIPRequest extends NIJsonBaseRequest{

    public NIGetCityByIPRequestData getData()
    {
        return (NIGetCityByIPRequestData) super.getData();
    }

    public void setData(NIGetCityByIPRequestData data)
    {
        this.data = data;
    }

}
