/*
 * Typed response holder: setData stores forward-friend response data in the inherited field and
 * getData casts it back; the handler's parseBody fills it.
 */
package com.qualatra.vw.net.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 分享好友的响应实体类
 * 
 */
public class NIForwardFriendResponse extends NIJsonBaseResponse
{
    @Override
    public NIForwardFriendResponseData getData()
    {
        return (NIForwardFriendResponseData) super.getData();
    }

    public void setData(NIForwardFriendResponseData data)
    {
        this.data = data;
    }
}
