/*
 * Typed response for a tip-detail fetch. getData casts the base data to NIGetTipResponseData,
 * which NIGetTipProtocolHandler sets when parsing.
 */
package com.qualatra.vw.business.drivingtips.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 获取随手记详情Response 
 */
public class NIGetTipResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetTipResponseData getData()
    {
        return (NIGetTipResponseData) super.getData();
    }

    public void setData(NIGetTipResponseData data)
    {
        super.setData(data);
    }

}
