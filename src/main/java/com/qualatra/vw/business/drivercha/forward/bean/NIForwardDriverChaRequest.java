/*
 * Typed request for the forward call: getData casts the base request's data to the forward
 * request-data type, so any data stored must be of that type.
 */
package com.qualatra.vw.business.drivercha.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIForwardDriverChaRequest extends NIJsonBaseRequest
{

    @Override
    public NIForwardDriverChaRequestData getData()
    {
        return (NIForwardDriverChaRequestData)super.getData();
    }
    
    public void setData(NIForwardDriverChaRequestData data)
    {
        super.setData(data);
    }
}
