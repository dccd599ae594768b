/*
 * Turns an MMH creation request into a serialized NIOpenUIPData string and reads the reply back
 * into an NICreateMMHResponse. build maps the create-prefixed getters of NICreateMMHRequestData
 * onto the keys userId, userName, friendId, lifeTime, poi and requestDesc, and nests the POI's own
 * NIOpenUIPData as an object. parseBody reads MMFId and createTime, the same reply keys used for
 * MMF creation. JSONExceptions are logged and rethrown as NIBusinessException: INPUT_PARAM_ERROR
 * while building and RETURN_PROTOCOL_ERROR while parsing.
 */
package com.qualatra.vw.net.business.mmf.createmmh.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.createmmh.bean.NICreateMMHRequestData;
import com.qualatra.vw.net.business.mmf.createmmh.bean.NICreateMMHResponse;
import com.qualatra.vw.net.business.mmf.createmmh.bean.NICreateMMHResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NICreateMMHProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NICreateMMHProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NICreateMMHRequestData requestData = (NICreateMMHRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getCreateUserId());
            // userName and requestDesc are written only when non-null, while userId and friendId
            // are passed to setString unchecked.
            if(null != requestData.getCreateUserName())
            {
                openUIPData.setBstr("userName", requestData.getCreateUserName());
            }
            openUIPData.setString("friendId", requestData.getCreateFriendId());
            // lifeTime is a primitive long, so an unset value is sent as 0 rather than being left
            // out.
            openUIPData.setLong("lifeTime", requestData.getCreateLifeTime());
            // A POI must be set: getCreatePoi() is dereferenced without a null check, so a missing
            // POI throws NullPointerException, which the JSONException handler does not catch.
            openUIPData.setObject("poi", requestData.getCreatePoi().getOpenUIPData());
            if(null != requestData.getCreateRequestDesc())
            {
                openUIPData.setBstr("requestDesc", requestData.getCreateRequestDesc());
            }
            return openUIPData.toString();
        }
        catch(JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                                          NIMessageResourceUtil
                                                       .getMessage(R.string.error_param_error),
                                          e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NICreateMMHResponse response = new NICreateMMHResponse();
        // For a null body the returned response gets no data from this method, so callers should
        // check getData() before use.
        if(null != openUIPData)
        {
            try
            {
                NICreateMMHResponseData data = new NICreateMMHResponseData();
                // The reply field is MMFId even for an MMH, and it fills the mmfId property.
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
