/*
 * Response type whose getData casts the inherited data field to NIUpdateDriverChaResponseData;
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.drivercha.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIUpdateDriverChaResponse extends NIJsonBaseResponse
{

    public NIUpdateDriverChaResponseData getData()
    {
        return (NIUpdateDriverChaResponseData)super.getData();
    }

    public void setData(NIUpdateDriverChaResponseData data)
    {
        this.data = data;
    }
    
}
