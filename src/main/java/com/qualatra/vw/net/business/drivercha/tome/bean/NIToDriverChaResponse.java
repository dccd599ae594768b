/*
 * Typed response wrapper: getData casts the inherited data to NIToDriverChaResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.tome.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIToDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIToDriverChaResponseData getData()
    {
        return (NIToDriverChaResponseData) super.getData();
    }
    
    public void setData(NIToDriverChaResponseData data)
    {
        this.data = data;
    }
}
