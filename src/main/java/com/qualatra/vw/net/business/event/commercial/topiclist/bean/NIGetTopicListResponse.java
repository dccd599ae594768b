/*
 * Typed response wrapper for the topic-list call: setData stores NIGetTopicListResponseData in the
 * inherited field, and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.event.commercial.topiclist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取Topic列表
 * 功能描述：Response
 */
public class NIGetTopicListResponse extends NIJsonBaseResponse
{
    @Override
    public NIGetTopicListResponseData getData()
    {
        return (NIGetTopicListResponseData)super.getData();
    }
    
    public void setData(NIGetTopicListResponseData data)
    {
        this.data = data;
    }
}
