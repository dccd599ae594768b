/*
 * Request payload for the daily tip. It holds only ter, which NIGetDailyTipProtocolHandler writes
 * as the sole field of the outgoing message.
 */
package com.qualatra.vw.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * 获取每日小知识Request Data, 包含获取每日小知识的所有请求数据处理
 */
public class NIGetDailyTipRequestData extends NIJsonBaseRequestData
{

    /**
     * 终端
     */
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
