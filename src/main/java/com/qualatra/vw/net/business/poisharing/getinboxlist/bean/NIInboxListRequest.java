/*
 * Typed request holder for the inbox list call: setData stores the data in the inherited field and
 * getData casts it back.
 */
package com.qualatra.vw.net.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取收件箱列表的请求实体类
 * 
 */
public class NIInboxListRequest extends NIJsonBaseRequest
{
    @Override
    public NIInboxListRequestData getData()
    {
        return (NIInboxListRequestData) super.getData();
    }

    public void setData(NIInboxListRequestData data)
    {
        this.data = data;
    }
}
