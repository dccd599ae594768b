/*
 * Holds six int counters from the inbox-count reply: a total and an unread count for each of the
 * poi, event and media-file inboxes. parseBody sets each counter only when its key is in the
 * reply, so every counter starts at 0 and may stay there.
 */
package com.qualatra.vw.net.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 获取收件箱类型列表及数量的响应data的实体类
 * 
 */
public class NICommonInboxResponseData extends NIJsonBaseResponseData
{
    // poi收件箱数量
    private int poiSum;
    // poi收件箱未读数量
    private int unreadPoiSum;
    // 事件收件箱数量
    private int eventSum;
    // 事件收件箱未读数量
    private int unreadEventSum;
    // 媒体文件收件箱数量
    private int mmfSum;
    // 媒体文件收件箱未读数量
    private int unreadMmfSum;
    
    /**
     * A value of 0 here can mean an empty poi inbox or a reply that omitted poiSum, and the same
     * holds for the other five counters.
     */
    public int getPoiSum()
    {
        return poiSum;
    }

    public void setPoiSum(int poiSum)
    {
        this.poiSum = poiSum;
    }

    public int getUnreadPoiSum()
    {
        return unreadPoiSum;
    }

    public void setUnreadPoiSum(int unreadPoiSum)
    {
        this.unreadPoiSum = unreadPoiSum;
    }

    public int getEventSum()
    {
        return eventSum;
    }

    public void setEventSum(int eventSum)
    {
        this.eventSum = eventSum;
    }

    public int getUnreadEventSum()
    {
        return unreadEventSum;
    }

    public void setUnreadEventSum(int unreadEventSum)
    {
        this.unreadEventSum = unreadEventSum;
    }

    public int getMmfSum()
    {
        return mmfSum;
    }

    public void setMmfSum(int mmfSum)
    {
        this.mmfSum = mmfSum;
    }

    public int getUnreadMmfSum()
    {
        return unreadMmfSum;
    }

    public void setUnreadMmfSum(int unreadMmfSum)
    {
        this.unreadMmfSum = unreadMmfSum;
    }
}
