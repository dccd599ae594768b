/*
 * Turns a forward-friend request into a message body and wraps the reply in a typed response.
 * build reads the request data and writes the user id, an optional user name, one entry per friend
 * and the poi object into an NIOpenUIPData, then returns its string form. parseBody reads no
 * fields from the reply and only attaches an empty data object when a body exists. JSON errors
 * while building are logged and rethrown as an input-parameter business error.
 */
package com.qualatra.vw.net.business.poisharing.forwardfriend.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriendRequestData;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriendResponse;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriendResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 分享好友的协议处理器
 * 
 */
public class NIForwardFriendProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIForwardFriendProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires the request to carry NIForwardFriendRequestData; any other type fails
        // with ClassCastException before the try block.
        NIForwardFriendRequestData requestData = (NIForwardFriendRequestData) request.getData();
        
        try
        {
            NIOpenUIPData uipdata = new NIOpenUIPData();
            
            uipdata.setString("userId", requestData.getUserId());
            
            // userName is optional and is left out of the body when null, while userId is always
            // written.
            if (requestData.getUserName() != null)
            {
                uipdata.setBstr("userName", requestData.getUserName());
            }
            
            List<NIOpenUIPData> lstData = new ArrayList<NIOpenUIPData>();
            // getFriendIdList must be non-null, and an empty list still writes an empty
            // friendIdList. Example: two friends, the second without a name, give two entries, and
            // the second holds only friendId.
            for (NIForwardFriend forwardFriend : requestData.getFriendIdList())
            {
                NIOpenUIPData forwardFriendData = new NIOpenUIPData();
                forwardFriendData.setString("friendId", forwardFriend.getFriendId());
                if (forwardFriend.getFriendName() != null)
                {
                    forwardFriendData.setBstr("friendName", forwardFriend.getFriendName());
                }
                lstData.add(forwardFriendData);
            }
            uipdata.setList("friendIdList", lstData);
            
            // getPoi must be non-null because its getOpenUIPData is called directly.
            uipdata.setObject("poi", requestData.getPoi().getOpenUIPData());
            return uipdata.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
        
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIForwardFriendResponse response = new NIForwardFriendResponse();
        // A null body yields a response whose data this method never sets.
        if (uipData != null)
        {
            NIForwardFriendResponseData data = new NIForwardFriendResponseData();
            // 给response赋值data
            response.setData(data);
        }
        return response;
    }
}
