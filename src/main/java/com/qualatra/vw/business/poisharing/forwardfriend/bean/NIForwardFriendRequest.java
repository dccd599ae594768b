/*
 * Typed request wrapper for forwarding to friends: getData casts the base data to
 * NIForwardFriendRequestData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIForwardFriendRequest extends NIJsonBaseRequest
{

	@Override
	public NIForwardFriendRequestData getData()
	{
		return (NIForwardFriendRequestData) super.getData();
	}

	public void setData(NIForwardFriendRequestData data)
	{
		super.setData(data);
	}

}
