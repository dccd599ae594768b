/*
 * Turns an inbox-accept request into a JSON body and builds the matching response. build copies
 * userId and forwardId from the request data into one NIOpenUIPData and returns its text. A
 * JSONException there becomes an input-parameter NIBusinessException. parseBody reads none of the
 * body's fields: it only attaches an empty response data object when a body is present.
 */
package com.qualatra.vw.net.business.poisharing.acceptfrominbox.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.acceptfrominbox.bean.NIInboxAcceptRequestData;
import com.qualatra.vw.net.business.poisharing.acceptfrominbox.bean.NIInboxAcceptResponse;
import com.qualatra.vw.net.business.poisharing.acceptfrominbox.bean.NIInboxAcceptResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 从收件箱接受POI协议解析类
 */
public class NIInboxAcceptProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIInboxAcceptProtocolHandler.class.getSimpleName();

    /**
     * The request's data must be an NIInboxAcceptRequestData; otherwise the cast throws
     * ClassCastException before the try block is reached.
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // 组织交互USER ID
        NIInboxAcceptRequestData requestData = (NIInboxAcceptRequestData) request.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("forwardId", requestData.getForwardId());

            return openUIPData.toString();
        } catch (JSONException e) {

            // The failure is logged and rethrown with the localized parameter-error message, and
            // the exception's own text is kept as the detail.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        // 响应数据对象
        NIInboxAcceptResponse inboxAcceptResponse = new NIInboxAcceptResponse();
        // A null body gives a response with no data object attached; any other body gets an empty
        // data object, since no fields are read from it.
        if (openUIPData != null) {
            // response body 数据
            NIInboxAcceptResponseData inboxAcceptResponseData = new NIInboxAcceptResponseData();
            inboxAcceptResponse.setData(inboxAcceptResponseData);
        }

        return inboxAcceptResponse;
    }
}
