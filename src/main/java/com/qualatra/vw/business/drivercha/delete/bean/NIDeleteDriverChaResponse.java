/*
 * Typed response for the delete call: getData casts the base response's data to the delete
 * response-data type, which fails if another data type was stored.
 */
package com.qualatra.vw.business.drivercha.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteDriverChaResponse extends NIJsonBaseResponse
{
    @Override
    public NIDeleteDriverChaResponseData getData()
    {
        return (NIDeleteDriverChaResponseData)super.getData();
    }


    public void setData(NIDeleteDriverChaResponseData data)
    {
        super.setData(data);
    }
}
