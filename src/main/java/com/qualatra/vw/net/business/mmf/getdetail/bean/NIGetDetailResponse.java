/*
 * Typed response wrapper that NIGetDetailProtocolHandler.parseBody fills through setData; getData
 * casts the inherited data field back to NIGetDetailResponseData.
 */
package com.qualatra.vw.net.business.mmf.getdetail.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取MMF详细信息-返回参数
 */
public class NIGetDetailResponse extends NIJsonBaseResponse
{
    @Override
    public NIGetDetailResponseData getData()
    {
        return (NIGetDetailResponseData)super.getData();
    }
    
    public void setData(NIGetDetailResponseData data)
    {
        this.data = data;
    }
}
