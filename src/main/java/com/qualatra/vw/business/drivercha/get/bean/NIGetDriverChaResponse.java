/*
 * Typed response for the get call: getData casts the base response's data to the get response-data
 * type.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetDriverChaResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetDriverChaResponseData getData()
    {
        return (NIGetDriverChaResponseData)super.getData();
    }


    public void setData(NIGetDriverChaResponseData data)
    {
        super.setData(data);
    }
}
