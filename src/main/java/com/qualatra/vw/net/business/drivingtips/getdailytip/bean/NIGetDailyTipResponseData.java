/*
 * Payload of a daily-tip reply, holding at most one NIDrivingTip parsed from the server's "tip"
 * object.
 */
package com.qualatra.vw.net.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDrivingTip;

public class NIGetDailyTipResponseData extends NIJsonBaseResponseData
{
    /**
     * Stays null when the reply has no "tip" key.
     */
    private NIDrivingTip tip;

    public NIDrivingTip getTip()
    {
        return tip;
    }

    public void setTip(NIDrivingTip tip)
    {
        this.tip = tip;
    }
    
}
