/*
 * Typed request for the daily tip. getData and setData narrow the base request's data to
 * NIGetDailyTipRequestData, whose only field is ter.
 */
package com.qualatra.vw.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 获取每日小知识Request 包含获取每日小知识的所有请求数据类
 */
public class NIGetDailyTipRequest extends NIJsonBaseRequest
{

    @Override
    public NIGetDailyTipRequestData getData()
    {
        return (NIGetDailyTipRequestData) super.getData();
    }

    public void setData(NIGetDailyTipRequestData data)
    {
        super.setData(data);
    }

}
