/*
 * Result of the daily tip request: a single NIDrivingTip. It stays null when the reply holds no
 * "tip" entry, so readers must null-check it.
 */
package com.qualatra.vw.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDrivingTip;

/**
 * 获取每日小知识Response Data, 包含获取每日小知识的请求后的所有数据处理
 * 
 */
public class NIGetDailyTipResponseData extends NIJsonBaseResponseData
{
    /** 每日小知识**/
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
