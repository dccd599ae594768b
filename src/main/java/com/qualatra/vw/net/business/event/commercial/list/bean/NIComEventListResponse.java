/*
 * Typed response wrapper for the event-list call: setData stores NIComEventListResponseData in the
 * inherited field, and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.event.commercial.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取事件列表
 * 功能描述：Response
 */
public class NIComEventListResponse extends NIJsonBaseResponse
{
    @Override
    public NIComEventListResponseData getData()
    {
        return (NIComEventListResponseData)super.getData();
    }
    
    public void setData(NIComEventListResponseData data)
    {
        this.data = data;
    }
}
