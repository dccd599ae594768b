/*
 * Turns an add-comment request into a NIOpenUIPData string and reads the server's reply back into
 * an NIAddCommentResponse that carries the new comment id. build and parseBody are independent
 * overrides of NIJsonBaseProtocolHandler and share no state. A JSONException while building is
 * reported as code 401 with the parameter-error message. A JSONException while reading the reply
 * is reported as code 503 with the server-response-error message.
 */
package com.qualatra.vw.business.rating.addcomment.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentRequestData;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentResponse;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentResponseData;

import org.json.JSONException;

public class NIAddCommentProtocolHandler extends NIJsonBaseProtocolHandler{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

        // The cast expects NIAddCommentRequestData; any other data type fails here with
        // ClassCastException, which the JSONException handler below does not catch.
        NIAddCommentRequestData requestData = (NIAddCommentRequestData) request.getData();

        // 建立请求数据
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            openUIPData.setString("userId", requestData.getUserId());
            // userName and comment are written with setBstr, while ids and types are written with
            // setString.
            openUIPData.setBstr("userName", requestData.getUserName());
            // openLevel is optional: when it is null the key is left out of the payload instead of
            // being written.
            if (requestData.getOpenLevel() != null) {
                openUIPData.setString("openLevel", requestData.getOpenLevel());
            }

            openUIPData.setString("dataId", requestData.getDataId());
            openUIPData.setString("dataType", requestData.getDataType());
            openUIPData.setBstr("comment", requestData.getComment());

            return openUIPData.toString();

        } catch (JSONException e) {
            throw new NIBusinessException(
                    401, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException {
        NIAddCommentResponse response = new NIAddCommentResponse();
        // With a null reply body, the response is returned without setData ever being called.
        if (uipData != null)
        {
            try {
                // 获得返回数据
                NIAddCommentResponseData data = new NIAddCommentResponseData();

                // commentId is read without a has() check, unlike the rate handler; a
                // JSONException from this read becomes the 503 error below.
                data.setCommentId(uipData.getString("commentId"));

                response.setData(data);

            } catch (JSONException e) {
                throw new NIBusinessException(
                        503, NIMessageResourceUtil
                        .getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return response;
    }
}
