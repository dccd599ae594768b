/*
 * Result holder for the topic-list call, carrying a list of NITopicInfo and an int total with
 * plain getters and setters; until they are set, topicList is null and total is 0.
 */
package com.qualatra.vw.net.business.event.commercial.topiclist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 获取Topic列表及总数
 * 功能描述：ResponseData
 */
public class NIGetTopicListResponseData extends NIJsonBaseResponseData
{
    private List<NITopicInfo> topicList;
    private int total;
    
    public List<NITopicInfo> getTopicList()
    {
        return topicList;
    }
    public void setTopicList(List<NITopicInfo> topicList)
    {
        this.topicList = topicList;
    }
    public int getTotal()
    {
        return total;
    }
    public void setTotal(int total)
    {
        this.total = total;
    }
}
