/*
 * Typed request for the get call: getData casts the base request's data to the get request-data
 * type, so stored data must match.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetDriverChaRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetDriverChaRequestData getData()
    {
        return (NIGetDriverChaRequestData)super.getData();
    }


    public void setData(NIGetDriverChaRequestData data)
    {
        super.setData(data);
    }
}
