/*
 * Typed request wrapper for MMF deletion. getData casts the inherited data to
 * NIDeleteMMFRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.mmf.deletemmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 删除mmf请求消息体
 * 
 *
 */
public class NIDeleteMMFRequest extends NIJsonBaseRequest
{
    public NIDeleteMMFRequestData getData()
    {
        return (NIDeleteMMFRequestData)super.getData();
    }

    public void setData(NIDeleteMMFRequestData data)
    {
        this.data = data;
    }

}
