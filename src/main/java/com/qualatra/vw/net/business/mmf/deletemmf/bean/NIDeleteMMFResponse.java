/*
 * Typed response wrapper for MMF deletion. getData casts the inherited data to
 * NIDeleteMMFResponseData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.mmf.deletemmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 删除mmf请求响应消息体
 * 
 *
 */
public class NIDeleteMMFResponse extends NIJsonBaseResponse
{
    public NIDeleteMMFResponseData getData()
    {
        return (NIDeleteMMFResponseData)super.getData();
    }

    public void setData(NIDeleteMMFResponseData data)
    {
        this.data = data;
    }

}
