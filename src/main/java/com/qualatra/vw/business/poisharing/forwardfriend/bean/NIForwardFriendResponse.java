/*
 * Typed response wrapper for forwarding to friends: getData casts the base data to
 * NIForwardFriendResponseData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIForwardFriendResponse extends NIJsonBaseResponse
{

	@Override
	public NIForwardFriendResponseData getData()
	{
		return (NIForwardFriendResponseData) super.getData();
	}

	public void setData(NIForwardFriendResponseData data)
	{
		super.setData(data);
	}

}
