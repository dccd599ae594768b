/*
 * Empty response payload for forwarding a poi; parseBody reads no fields into it.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIForwardFriendResponseData extends NIJsonBaseResponseData
{
    
	public NIForwardFriendResponseData()
    {
    	
    }
}
