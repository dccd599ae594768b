/*
 * Turns an inbox-accept request into a serialized NIOpenUIPData string that carries the user id
 * and the forward id, and turns the server reply into a response object. build reads the typed
 * request data, fills the fields and serializes them. parseBody reads no field of the reply; it
 * only attaches an empty response data object when a reply body is present.
 */
package com.qualatra.vw.business.poisharing.acceptfrominbox.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.acceptfrominbox.bean.NIInboxAcceptRequestData;
import com.qualatra.vw.business.poisharing.acceptfrominbox.bean.NIInboxAcceptResponse;
import com.qualatra.vw.business.poisharing.acceptfrominbox.bean.NIInboxAcceptResponseData;

import org.json.JSONException;

public class NIInboxAcceptProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest data) throws NIBusinessException
    {
        // The cast expects the request to hold NIInboxAcceptRequestData; any other payload type
        // throws ClassCastException before the try block is entered.
        NIInboxAcceptRequestData requestData = (NIInboxAcceptRequestData) data.getData();
        try
        {
            NIOpenUIPData uipData = new NIOpenUIPData();
            uipData.setString("userId", requestData.getUserId());
            uipData.setString("forwardId", requestData.getForwardId());
            
            return uipData.toString();
        }
        catch (JSONException e)
        {
            // A JSONException raised while setting fields is reported as an input-parameter error,
            // with the JSON message kept as the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIInboxAcceptResponse response = new NIInboxAcceptResponse();
        // With a null body the response is returned without any data object set.
        if (uipData != null)
        {
            NIInboxAcceptResponseData responseData = new NIInboxAcceptResponseData();
            
            response.setData(responseData);
        }
        return response;
    }
}
