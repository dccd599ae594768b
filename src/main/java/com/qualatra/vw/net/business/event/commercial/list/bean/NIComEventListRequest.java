/*
 * Typed request wrapper for the event-list call: setData takes only NIComEventListRequestData, and
 * getData casts the inherited data back to that type.
 */
package com.qualatra.vw.net.business.event.commercial.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取事件列表
 * 功能描述：Request
 */
public class NIComEventListRequest extends NIJsonBaseRequest
{
    @Override
    public NIComEventListRequestData getData()
    {
        return (NIComEventListRequestData)super.getData();
    }
    
    public void setData(NIComEventListRequestData data)
    {
        this.data = data;
    }
}
