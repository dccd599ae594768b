/*
 * Typed response for the forward call: getData casts the base response's data to the forward
 * response-data type, failing if another type was stored.
 */
package com.qualatra.vw.business.drivercha.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIForwardDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIForwardDriverChaResponseData getData()
    {
        return (NIForwardDriverChaResponseData)super.getData();
    }

    public void setData(NIForwardDriverChaResponseData data)
    {
        super.setData(data);
    }
}
