/*
 * Typed response wrapper: getData casts the inherited data to NIRemoveMemDriverChaResponseData,
 * and setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.removemem.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIRemoveMemDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIRemoveMemDriverChaResponseData getData()
    {
        return (NIRemoveMemDriverChaResponseData) super.getData();
    }
    
    public void setData(NIRemoveMemDriverChaResponseData data)
    {
        this.data = data;
    }
}
