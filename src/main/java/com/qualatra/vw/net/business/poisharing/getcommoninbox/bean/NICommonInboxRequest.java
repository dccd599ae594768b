/*
 * Typed request holder for the inbox-count call: setData stores the request data in the inherited
 * field and getData casts it back.
 */
package com.qualatra.vw.net.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 获取收件箱类型列表及数量的请求实体类
 * 
 */
public class NICommonInboxRequest extends NIJsonBaseRequest
{
    @Override
    public NICommonInboxRequestData getData()
    {
        return (NICommonInboxRequestData) super.getData();
    }

    public void setData(NICommonInboxRequestData data)
    {
        this.data = data;
    }
}
