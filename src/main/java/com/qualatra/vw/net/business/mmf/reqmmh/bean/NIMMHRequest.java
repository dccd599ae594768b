/*
 * Typed request wrapper for the MMH call: getData casts the inherited data field to
 * NIMMHRequestData, which setData stores.
 */
package com.qualatra.vw.net.business.mmf.reqmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 请求用户MMH-请求参数
 */
public class NIMMHRequest extends NIJsonBaseRequest
{
    @Override
    public NIMMHRequestData getData()
    {
        return (NIMMHRequestData)super.getData();
    }
    
    public void setData(NIMMHRequestData data)
    {
        this.data = data;
    }
}
