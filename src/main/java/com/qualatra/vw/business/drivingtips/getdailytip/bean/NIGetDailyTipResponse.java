/*
 * Typed response for the daily tip. getData casts the base data to NIGetDailyTipResponseData,
 * which NIGetDailyTipProtocolHandler attaches while parsing.
 */
package com.qualatra.vw.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 获取每日小知识Response 
 * 
 */
public class NIGetDailyTipResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetDailyTipResponseData getData()
    {
        return (NIGetDailyTipResponseData) super.getData();
    }

    public void setData(NIGetDailyTipResponseData data)
    {
        super.setData(data);
    }

}
