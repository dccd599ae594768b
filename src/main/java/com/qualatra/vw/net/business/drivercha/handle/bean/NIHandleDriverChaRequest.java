/*
 * Typed request wrapper: getData casts the inherited data to NIHandleDriverChaRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.handle.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIHandleDriverChaRequest extends NIJsonBaseRequest
{
    @Override
    public NIHandleDriverChaRequestData getData()
    {
        return (NIHandleDriverChaRequestData) super.getData();
    }
    
    public void setData(NIHandleDriverChaRequestData data)
    {
        this.data = data;
    }
}
