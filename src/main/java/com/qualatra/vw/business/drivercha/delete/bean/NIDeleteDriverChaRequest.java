/*
 * Typed request for the delete call: getData casts the base request's data to the delete
 * request-data type, so data stored through the base setter must be of that type.
 */
package com.qualatra.vw.business.drivercha.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteDriverChaRequest extends NIJsonBaseRequest
{
    @Override
    public NIDeleteDriverChaRequestData getData()
    {
        return (NIDeleteDriverChaRequestData)super.getData();
    }
    public void setData(NIDeleteDriverChaRequestData data)
    {
        super.setData(data);
    }
}
