/*
 * Result of a tip-detail fetch: one NIDrivingTip. It stays null when the parsed message has no
 * "tip" entry, so readers must check for null.
 */
package com.qualatra.vw.business.drivingtips.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDrivingTip;

/**
 * 获取随手记详情Response Data, 包含获取随手记详情的请求后的所有数据处理
 */
public class NIGetTipResponseData extends NIJsonBaseResponseData
{
    /** 随手记详情 **/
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
