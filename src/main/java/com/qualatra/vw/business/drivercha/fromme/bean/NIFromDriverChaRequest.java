/*
 * Typed request for the from-me listing: getData casts the base request's data to its request-data
 * type, so stored data must match.
 */
package com.qualatra.vw.business.drivercha.fromme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFromDriverChaRequest extends NIJsonBaseRequest
{

    @Override
    public NIFromDriverChaRequestData getData()
    {
        return (NIFromDriverChaRequestData)super.getData();
    }
    public void setData(NIFromDriverChaRequestData data)
    {
        super.setData(data);
    }
}
