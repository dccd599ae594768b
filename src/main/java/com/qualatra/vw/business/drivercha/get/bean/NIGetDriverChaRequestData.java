/*
 * Request payload for the get call, carrying one dvcId on top of the base request-data fields.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetDriverChaRequestData extends NIJsonBaseRequestData
{
    private String dvcId;

    public String getDvcId()
    {
        return dvcId;
    }

    public void setDvcId(String dvcId)
    {
        this.dvcId = dvcId;
    }
    
    
}
