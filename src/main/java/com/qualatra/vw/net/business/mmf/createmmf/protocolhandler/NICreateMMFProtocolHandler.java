/*
 * Turns an MMF creation request into a serialized NIOpenUIPData string, and turns a reply
 * NIOpenUIPData into an NICreateMMFResponse. build reads the request's NICreateMMFRequestData,
 * always writes userId and friendId, and adds userName and requestDesc only when they are
 * non-null. parseBody copies MMFId and createTime into a new response data object. In both
 * directions a JSONException is logged and rethrown as NIBusinessException, and the error code
 * tells input faults apart from reply faults.
 */
package com.qualatra.vw.net.business.mmf.createmmf.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.net.business.mmf.createmmf.bean.NICreateMMFResponse;
import com.qualatra.vw.net.business.mmf.createmmf.bean.NICreateMMFResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NICreateMMFProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NICreateMMFProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires the request to carry NICreateMMFRequestData; any other data type
        // throws ClassCastException here, before the try block is entered.
        NICreateMMFRequestData requestData = (NICreateMMFRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            // Optional fields are skipped rather than written as null, so the built payload has no
            // userName key when no name is set.
            if(null != requestData.getUserName())
            {
                openUIPData.setBstr("userName", requestData.getUserName());
            }
            openUIPData.setString("friendId", requestData.getFriendId());
            if(null != requestData.getRequestDesc())
            {
                openUIPData.setBstr("requestDesc", requestData.getRequestDesc());
            }
            return openUIPData.toString();
        }
        catch(JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // Build failures are reported as INPUT_PARAM_ERROR, with the localized parameter-error
            // text and the JSON message as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                                          NIMessageResourceUtil
                                                       .getMessage(R.string.error_param_error),
                                          e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NICreateMMFResponse response = new NICreateMMFResponse();
        // For a null body this method never calls setData, and it still returns the response
        // object.
        if(null != openUIPData)
        {
            try
            {
                NICreateMMFResponseData data = new NICreateMMFResponseData();
                // The reply key is spelled MMFId, with capitals, unlike the mmfId property it
                // fills.
                data.setMmfId(openUIPData.getString("MMFId"));
                data.setCreateTime(openUIPData.getTime("createTime"));
                response.setData(data);
            }
            catch(JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                                              NIMessageResourceUtil
                                                           .getMessage(R.string.error_server_response_error),
                                              e.getMessage());
            }
        }
        return response;
    }

}
