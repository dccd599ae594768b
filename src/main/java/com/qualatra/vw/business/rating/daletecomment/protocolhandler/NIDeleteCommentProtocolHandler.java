/*
 * Turns a delete-comment request into the outgoing body and the server's reply into an
 * NIDeleteCommentResponse. build copies userId and commentId from NIDeleteCommentRequestData into
 * a fresh NIOpenUIPData and returns its string form. parseBody ignores the reply's content and
 * only records whether a body arrived at all.
 */
package com.qualatra.vw.business.rating.daletecomment.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.daletecomment.bean.NIDeleteCommentRequestData;
import com.qualatra.vw.business.rating.daletecomment.bean.NIDeleteCommentResponse;
import com.qualatra.vw.business.rating.daletecomment.bean.NIDeleteCommentResponseData;

import org.json.JSONException;

public class NIDeleteCommentProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
    	// The request must carry NIDeleteCommentRequestData, because any other data type makes
    	// this cast throw ClassCastException before the try block is entered.
    	NIDeleteCommentRequestData requestData = (NIDeleteCommentRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("commentId", requestData.getCommentId());
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // Serialization problems surface as a 401 business error that carries the
            // parameter-error message and the JSON exception text.
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
    	NIDeleteCommentResponse response = new NIDeleteCommentResponse();
        // With a null body the response is returned with its data left unset, so an empty reply
        // differs from a received one.
        if (openUIPData != null)
        {
        	NIDeleteCommentResponseData data = new NIDeleteCommentResponseData();
            response.setData(data);
        }
        return response;
    }

}
