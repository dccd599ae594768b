/*
 * Builds the request body for answering an event and maps the reply into an NIHandleEventResponse.
 * build writes userId, eventId and state unconditionally, and userName only when it is set.
 * parseBody ignores the reply's content and only records whether a body arrived. A JSONException
 * while building is logged and rethrown as NIBusinessException with code 401 and the
 * parameter-error message.
 */
package com.qualatra.vw.net.business.event.common.handleevent.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.handleevent.bean.NIHandleEventRequestData;
import com.qualatra.vw.net.business.event.common.handleevent.bean.NIHandleEventResponse;
import com.qualatra.vw.net.business.event.common.handleevent.bean.NIHandleEventResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIHandleEventProtocolHandler extends NIJsonBaseProtocolHandler{

    private static final String TAG = NIHandleEventProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest requestBean) throws NIBusinessException {
        NIOpenUIPData openUIPData;
        NIHandleEventRequestData requestData = (NIHandleEventRequestData) requestBean.getData();
        try {
            openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            // A null userName is left out of the body entirely; when present it is written through
            // setBstr rather than setString like the other fields.
            if (null != requestData.getUserName()) {
                openUIPData.setBstr("userName",requestData.getUserName());
            }
            openUIPData.setString("eventId", requestData.getEventId());
            openUIPData.setString("state", requestData.getState());
            
            
            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException {
        NIHandleEventResponse baseResponse = new NIHandleEventResponse();
        // No fields are read from the body: a non-null body attaches an empty data object, and a
        // null one leaves data unset.
        if (null != openUIPData) {
            NIHandleEventResponseData response = new NIHandleEventResponseData();
            baseResponse.setData(response);
        }
        return baseResponse;
    }
}
