/*
 * Typed response holder for the inbox list call; NIInboxListProtocolHandler.parseBody fills it and
 * getData casts the data back.
 */
package com.qualatra.vw.net.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取收件箱列表的响应实体类
 * 
 */
public class NIInboxListResponse extends NIJsonBaseResponse
{
    @Override
    public NIInboxListResponseData getData()
    {
        return (NIInboxListResponseData) super.getData();
    }

    public void setData(NIInboxListResponseData data)
    {
        this.data = data;
    }
}
