/*
 * Builds the request for forwarding one poi to a list of friends and accepts a reply that carries
 * no fields. build writes userId, an optional userName, and a friendIdList array holding one
 * object per NIForwardFriend with friendId and an optional friendName. It then adds the poi's
 * OpenUIP data. parseBody reads nothing from the reply and attaches an empty
 * NIForwardFriendResponseData only when the reply is non-null.
 */
package com.qualatra.vw.business.poisharing.forwardfriend.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendRequestData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendResponse;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIForwardFriendProtocolHandler extends NIJsonBaseProtocolHandler

{

	@SuppressWarnings("deprecation")
	@Override
	public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
	{
		NIJsonBaseRequest request = jsonBaseRequest;
		// The cast and the later getFriendIdList() and getPoi() calls assume those values exist; a
		// null throws NullPointerException, which the JSONException handler below does not catch.
		NIForwardFriendRequestData requestData = (NIForwardFriendRequestData) request.getData();

		try
		{
			// 生成主参数
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			// 必选
			// 用户ID
			openUIPData.setString("userId", requestData.getUserId());
            // 用户名
			if (requestData.getUserName() != null)
			{
			    // Names are written with setBstr while ids use setString, and userName is skipped
			    // entirely when null.
			    openUIPData.setBstr("userName",requestData.getUserName());
			}

			// 必选
			// 朋友IDlist
			List<NIOpenUIPData> friendIdListMap = new ArrayList<NIOpenUIPData>();
			
			// Each friend becomes its own map in list order; an empty friend list still reaches
			// setList, as an empty list.
			for(NIForwardFriend nIForwardFriend : requestData.getFriendIdList())
             {
				NIOpenUIPData nIForwardFriendMap = new NIOpenUIPData();

                // friendId
                nIForwardFriendMap.setString("friendId", nIForwardFriend.getFriendId());
                
                // 可选
                // 朋友姓名
                if (nIForwardFriend.getFriendName() != null)
                {
                	// A null friendName leaves the key out of that friend's map, while friendId is
                	// always written, even when null.
                	nIForwardFriendMap.setBstr("friendName", nIForwardFriend.getFriendName());
                }
                
                friendIdListMap.add(nIForwardFriendMap);
             }
            
			// 必选
			openUIPData.setList("friendIdList", friendIdListMap);

			// 必选
			// poi信息
			openUIPData.setObject("poi", requestData.getPoi().getOpenUIPData());

			return openUIPData.toString();

		}
		catch (JSONException e)
		{
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{
		NIForwardFriendResponse response = new NIForwardFriendResponse();

		// Null and non-null replies differ only in whether data gets set, since nothing is read
		// from the body.
		if (openUIPData != null)
		{
			// 生成主参数
			NIForwardFriendResponseData data = new NIForwardFriendResponseData();
			
			response.setData(data);

		}

		return response;
	}

}
