/*
 * Typed request wrapper for the topic-list call: setData takes NIGetTopicListRequestData, and
 * getData casts the inherited data back to that type.
 */
package com.qualatra.vw.net.business.event.commercial.topiclist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取Topic列表
 * 功能描述：Request
 */
public class NIGetTopicListRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetTopicListRequestData getData()
    {
        return (NIGetTopicListRequestData)super.getData();
    }
    
    public void setData(NIGetTopicListRequestData data)
    {
        this.data = data;
    }
}
