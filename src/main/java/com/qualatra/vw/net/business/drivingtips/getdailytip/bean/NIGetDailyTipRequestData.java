/*
 * Input for the daily-tip call, carrying only the ter value that the handler sends as a string.
 */
package com.qualatra.vw.net.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetDailyTipRequestData extends NIJsonBaseRequestData
{
    private String ter;

    public String getTer()
    {
        return ter;
    }

    public void setTer(String ter)
    {
        this.ter = ter;
    }
    
    
}
