/*
 * Typed response wrapper for the MMH call: getData casts the inherited data field to
 * NIMMHResponseData, which setData stores.
 */
package com.qualatra.vw.net.business.mmf.reqmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 请求用户MMH-返回参数
 */
public class NIMMHResponse extends NIJsonBaseResponse
{
    @Override
    public NIMMHResponseData getData()
    {
        return (NIMMHResponseData)super.getData();
    }
    
    public void setData(NIMMHResponseData data)
    {
        this.data = data;
    }
}
