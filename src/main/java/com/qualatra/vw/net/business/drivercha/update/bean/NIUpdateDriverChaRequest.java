/*
 * Request type that narrows the inherited data to NIUpdateDriverChaRequestData. getData casts the
 * shared data field, so any other stored type fails there.
 */
package com.qualatra.vw.net.business.drivercha.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIUpdateDriverChaRequest extends NIJsonBaseRequest
{
    public NIUpdateDriverChaRequestData getData()
    {
        return (NIUpdateDriverChaRequestData)super.getData();
    }

    public void setData(NIUpdateDriverChaRequestData data)
    {
        this.data = data;
    }

    
}
