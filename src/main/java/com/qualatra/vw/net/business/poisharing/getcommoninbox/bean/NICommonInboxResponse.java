/*
 * Typed response holder for the inbox-count call; NICommonInboxProtocolhandler.parseBody fills it
 * with NICommonInboxResponseData, which getData casts back.
 */
package com.qualatra.vw.net.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 获取收件箱类型列表及数量的响应实体类
 * 
 */
public class NICommonInboxResponse extends NIJsonBaseResponse
{
    @Override
    public NICommonInboxResponseData getData()
    {
        return (NICommonInboxResponseData) super.getData();
    }

    public void setData(NICommonInboxResponseData data)
    {
        this.data = data;
    }
}
