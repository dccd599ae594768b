/*
 * Converts an add-comment request into an NIOpenUIPData payload string, and turns the server's
 * reply into an NIAddCommentResponse that carries the new comment id. build takes the
 * NIAddCommentRequestData from the request, writes its fields under fixed keys and returns the
 * payload as text. parseBody reads only commentId. A JSONException is logged in both directions;
 * while building it is rethrown as INPUT_PARAM_ERROR, and while parsing as RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.rating.addcomment.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.addcomment.bean.NIAddCommentRequestData;
import com.qualatra.vw.net.business.rating.addcomment.bean.NIAddCommentResponse;
import com.qualatra.vw.net.business.rating.addcomment.bean.NIAddCommentResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAddCommentProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIAddCommentProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request's data must be an NIAddCommentRequestData, or the cast throws
        // ClassCastException; if the data is null, the first getter call throws
        // NullPointerException.
        NIAddCommentRequestData requestData = (NIAddCommentRequestData) request.getData();
        NIOpenUIPData uipData;
        try
        {
            uipData = new NIOpenUIPData();
            
            uipData.setString("userId", requestData.getUserId());
            // userName and comment are written with setBstr, while the id and type fields use
            // setString.
            uipData.setBstr("userName", requestData.getUserName());
            // openLevel is optional: when it is null the key is left out of the payload entirely
            // instead of being written as null.
            if(requestData.getOpenLevel() != null)
            {
                uipData.setString("openLevel", requestData.getOpenLevel());
            }
            uipData.setString("dataId", requestData.getDataId());
            uipData.setString("dataType", requestData.getDataType());
            uipData.setBstr("comment", requestData.getComment());  
            
            return uipData.toString();
           
        } catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // The JSON failure is turned into a business error with the localized parameter-error
            // message, and the original exception message is kept as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIAddCommentResponse commentResponse = new NIAddCommentResponse();
        // A null body still returns a response object, but setData is never called, so callers
        // should not assume the data is present.
        if(uipData != null)
        {
            try
            {
                NIAddCommentResponseData responseData = new NIAddCommentResponseData();
                // commentId is the only field read; a JSONException while reading it aborts the
                // parse before setData runs.
                responseData.setCommentId(uipData.getString("commentId"));          
                commentResponse.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);                
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        
        return commentResponse;
    }

 
}
