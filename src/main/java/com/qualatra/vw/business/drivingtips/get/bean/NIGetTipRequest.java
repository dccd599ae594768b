/*
 * Typed request for fetching one tip's details: it narrows the base request's data accessors to
 * NIGetTipRequestData, so callers avoid a cast.
 */
package com.qualatra.vw.business.drivingtips.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 获取随手记详情Request 包含获取随手记详情的所有请求数据类
 * 
 */
public class NIGetTipRequest extends NIJsonBaseRequest
{

    @Override
    public NIGetTipRequestData getData()
    {
        return (NIGetTipRequestData) super.getData();
    }

    public void setData(NIGetTipRequestData data)
    {
        super.setData(data);
    }

}
