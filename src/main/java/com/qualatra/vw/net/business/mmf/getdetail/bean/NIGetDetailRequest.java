/*
 * Typed request wrapper for the MMF detail call: getData casts the inherited data field to
 * NIGetDetailRequestData, which setData stores.
 */
package com.qualatra.vw.net.business.mmf.getdetail.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取MMF详细信息-请求参数
 */
public class NIGetDetailRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetDetailRequestData getData()
    {
        return (NIGetDetailRequestData)super.getData();
    }
    
    public void setData(NIGetDetailRequestData data)
    {
        this.data = data;
    }
}
