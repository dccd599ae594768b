/*
 * Builds the JSON body for forwarding an event to friends and wraps the reply in a response
 * object. build writes userId, an optional userName and an optional friendIdList array, whose
 * objects each hold friendId and an optional friendName, then eventId. A JSONException is logged
 * and rethrown as NIBusinessException with code 401. parseBody reads nothing from the reply and
 * attaches an empty data object only when the body is non-null.
 */
package com.qualatra.vw.net.business.event.common.forward.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.forward.bean.NIForwardEventRequestData;
import com.qualatra.vw.net.business.event.common.forward.bean.NIForwardEventResponse;
import com.qualatra.vw.net.business.event.common.forward.bean.NIForwardEventResponseData;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIForwardEventProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIForwardEventProtocolHandler.class
                                           .getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        NIForwardEventRequestData requestData = (NIForwardEventRequestData) request
                .getData();
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString(
                    "userId",
                    requestData.getUserId());
            // userName is left out of the body when null rather than passed to setBstr, while
            // userId and eventId get no such check.
            if(requestData.getUserName()!=null) {
                openUIPData.setBstr(
                            "userName",
                            requestData.getUserName());
            }
            if(requestData.getFriendIdList()!=null) {
                // An empty friend list still writes an empty friendIdList array; only a null list
                // leaves the key out. Order is kept, so friends A then B give
                // [{friendId:A},{friendId:B}].
                List<NIOpenUIPData> friendIdList = new ArrayList<NIOpenUIPData>(requestData.getFriendIdList().size());
                for(NIForwardFriend f : requestData.getFriendIdList()) {
                    NIOpenUIPData fdata = new NIOpenUIPData();
                    fdata.setString(
                            "friendId",
                            f.getFriendId());
                    // The same null rule holds per friend: a friend with no name becomes an object
                    // holding only friendId.
                    if(f.getFriendName()!=null) { 
                        fdata.setBstr(
                                "friendName",
                                f.getFriendName());
                    }
                    friendIdList.add(fdata);
                }
                openUIPData.setList(
                        "friendIdList",
                        friendIdList);
            }
            openUIPData.setString(
                    "eventId",
                    requestData.getEventId());
            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData resObject)
            throws NIBusinessException {
        NIForwardEventResponse response = new NIForwardEventResponse();
        // A null reply gives a response with no data set.
        if (resObject != null) {
            NIForwardEventResponseData data = new NIForwardEventResponseData();
            response.setData(data);
        }
        return response;
    }
}
