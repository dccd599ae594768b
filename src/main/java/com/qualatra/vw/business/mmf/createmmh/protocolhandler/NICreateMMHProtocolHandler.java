/*
 * Turns create-request data into a request body string and turns the reply body into an
 * NICreateMMHResponse. build copies userId, userName, friendId, lifeTime, poi and requestDesc from
 * the request data into a new NIOpenUIPData and returns its string form. parseBody copies MMFId
 * and createTime from the reply into a new response data object. A JSONException in build becomes
 * an NIBusinessException with code 401 and the parameter-error message; in parseBody it becomes
 * code 503 with the server-response-error message.
 */
package com.qualatra.vw.business.mmf.createmmh.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.createmmh.bean.NICreateMMHRequestData;
import com.qualatra.vw.business.mmf.createmmh.bean.NICreateMMHResponse;
import com.qualatra.vw.business.mmf.createmmh.bean.NICreateMMHResponseData;

import org.json.JSONException;

public class NICreateMMHProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest)
            throws NIBusinessException
    {
        // The request's data is cast to NICreateMMHRequestData without a check, outside the try
        // block, so any other data type fails here and is not turned into a business exception.
        NICreateMMHRequestData createMMHRequestData = (NICreateMMHRequestData)jsonBaseRequest
                .getData();
        NIOpenUIPData openUIPData = null;
        try
        {
            openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", createMMHRequestData.getUserId());
            // userName and requestDesc are optional: when null, their keys are left out of the
            // body. userId, friendId, lifeTime and poi are set on every call.
            if (null != createMMHRequestData.getUserName())
            {
                openUIPData.setBstr("userName",
                        createMMHRequestData.getUserName());
            }
            openUIPData.setString("friendId",
                    createMMHRequestData.getFriendId());
            openUIPData.setLong("lifeTime", createMMHRequestData.getLifeTime());
            // poi is nested as the poi bean's own NIOpenUIPData, so its fields travel as one
            // object under the poi key.
            openUIPData.setObject("poi", createMMHRequestData.getPoi()
                    .getOpenUIPData());
            if (null != createMMHRequestData.getRequestDesc())
            {
                openUIPData.setBstr("requestDesc",
                        createMMHRequestData.getRequestDesc());
            }
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openData)
            throws NIBusinessException
    {
        NICreateMMHResponse createMMHResponse = new NICreateMMHResponse();
        // With a null body, no data object is set on the response and nothing is parsed.
        if (null != openData)
        {
            try
            {
                NICreateMMHResponseData createMMHResponseData = new NICreateMMHResponseData();
                // A JSONException from either read is reported as a 503 business error instead of
                // returning a partly filled response.
                createMMHResponseData.setMmfId(openData.getString("MMFId"));
                createMMHResponseData
                        .setCreateTime(openData.getTime("createTime"));

                createMMHResponse.setData(createMMHResponseData);
            }
            catch (JSONException e)
            {
                throw new NIBusinessException(
                        503,
                        NIMessageResourceUtil
                                .getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        return createMMHResponse;
    }

}
