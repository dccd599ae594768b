/*
 * Typed response for the from-me listing: getData casts the base data to the from-me response-data
 * type.
 */
package com.qualatra.vw.business.drivercha.fromme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFromDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIFromDriverChaResponseData getData()
    {
        return (NIFromDriverChaResponseData)super.getData();
    }

    public void setData(NIFromDriverChaResponseData data)
    {
        super.setData(data);
    }
}
