/*
 * Typed response wrapper for the inbox-read call; getData casts the inherited data field to
 * NIInboxReadResponseData, which setData stores.
 */
package com.qualatra.vw.net.business.mmf.inboxread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 用户收件箱已读-返回参数
 */
public class NIInboxReadResponse extends NIJsonBaseResponse
{
    @Override
    public NIInboxReadResponseData getData()
    {
        return (NIInboxReadResponseData)super.getData();
    }
    
    public void setData(NIInboxReadResponseData data)
    {
        this.data = data;
    }
}
