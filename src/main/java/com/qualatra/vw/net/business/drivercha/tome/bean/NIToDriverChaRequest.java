/*
 * Typed request wrapper: getData casts the inherited data to NIToDriverChaRequestData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.tome.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIToDriverChaRequest extends NIJsonBaseRequest
{
    @Override
    public NIToDriverChaRequestData getData()
    {
        return (NIToDriverChaRequestData) super.getData();
    }
    
    public void setData(NIToDriverChaRequestData data)
    {
        this.data = data;
    }
}
