/*
 * Typed request wrapper: getData casts the inherited data to NIRemoveMemDriverChaRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.removemem.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIRemoveMemDriverChaRequest extends NIJsonBaseRequest
{
    @Override
    public NIRemoveMemDriverChaRequestData getData()
    {
        return (NIRemoveMemDriverChaRequestData) super.getData();
    }
    
    public void setData(NIRemoveMemDriverChaRequestData data)
    {
        this.data = data;
    }
}
