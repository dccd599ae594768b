/*
 * Typed response wrapper: getData casts the inherited data to NIHandleDriverChaResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.handle.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIHandleDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIHandleDriverChaResponseData getData()
    {
        return (NIHandleDriverChaResponseData) super.getData();
    }
    
    public void setData(NIHandleDriverChaResponseData data)
    {
        this.data = data;
    }
}
