/*
 * Typed request wrapper for marking inbox MMFs read; getData casts the inherited data field to
 * NIInboxReadRequestData, which setData stores.
 */
package com.qualatra.vw.net.business.mmf.inboxread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 用户收件箱已读-请求参数
 */
public class NIInboxReadRequst extends NIJsonBaseRequest
{
    @Override
    public NIInboxReadRequestData getData()
    {
        return (NIInboxReadRequestData)super.getData();
    }
    
    public void setData(NIInboxReadRequestData data)
    {
        this.data = data;
    }
}
