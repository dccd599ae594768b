/*
 * Holds one page of forwarded items and the total count from the inbox list reply. forwardList
 * stays null unless the reply has a forwardList key, while parseBody always sets total.
 */
package com.qualatra.vw.net.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 获取收件箱列表的响应data的实体类
 * 
 */
public class NIInboxListResponseData extends NIJsonBaseResponseData
{
    // 转发列表
    private List<NIForwardInfo> forwardList;

    // 总条数
    private int total;
    
    public List<NIForwardInfo> getForwardList()
    {
        return forwardList;
    }

    public void setForwardList(List<NIForwardInfo> forwardList)
    {
        this.forwardList = forwardList;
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
