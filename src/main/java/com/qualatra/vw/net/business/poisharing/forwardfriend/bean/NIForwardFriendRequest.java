/*
 * Typed request holder: setData stores forward-friend request data in the inherited data field,
 * and getData casts it back so callers skip the cast.
 */
package com.qualatra.vw.net.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 分享好友的请求实体类
 * 
 */
public class NIForwardFriendRequest extends NIJsonBaseRequest
{
    @Override
    public NIForwardFriendRequestData getData()
    {
        return (NIForwardFriendRequestData) super.getData();
    }

    public void setData(NIForwardFriendRequestData data)
    {
        this.data = data;
    }
}
