/*
 * Builds the JSON body for accepting an inbox event and wraps the reply in a response object.
 * build writes userId with setString and forwardId with setBstr. A JSONException is logged and
 * rethrown as NIBusinessException with code 401 and the error_param_error text. parseBody reads no
 * fields from the reply: it attaches an empty data object when the body is non-null and otherwise
 * returns the response with no data set.
 */
package com.qualatra.vw.net.business.event.common.acceptinbox.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequestData;
import com.qualatra.vw.net.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponse;
import com.qualatra.vw.net.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAcceptInboxEventProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIAcceptInboxEventProtocolHandler.class
                                           .getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast assumes the request was built with NIAcceptInboxEventRequestData; a null userId
        // or forwardId is passed on to the setters without any check here.
        NIAcceptInboxEventRequestData requestData = (NIAcceptInboxEventRequestData) request
                .getData();
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString(
                    "userId",
                    requestData.getUserId());
            openUIPData.setBstr(
                    "forwardId",
                    requestData.getForwardId());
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
        NIAcceptInboxEventResponse response = new NIAcceptInboxEventResponse();
        // Because the data class has no fields, the only sign of a present body is whether data
        // was set on the response.
        if (resObject != null) {
            NIAcceptInboxEventResponseData data = new NIAcceptInboxEventResponseData();
            response.setData(data);
        }
        return response;
    }
}
