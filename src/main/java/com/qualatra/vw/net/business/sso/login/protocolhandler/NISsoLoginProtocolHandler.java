/*
 * Turns login request data into the JSON body sent to the server, and reads the login reply back
 * into a response object. build copies four string fields into an NIOpenUIPData and returns its
 * text, and parseBody picks the token-id value out of the reply. JSON errors on either side are
 * logged and rethrown as NIBusinessException with an input-parameter or server-response error code
 * and a localized message.
 */
package com.qualatra.vw.net.business.sso.login.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NISsoLoginProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NISsoLoginProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The data must be NISsoLoginRequestData. Any other type throws ClassCastException here,
        // outside the try block.
        NISsoLoginRequestData data = (NISsoLoginRequestData) request.getData();
        try {
            NIOpenUIPData tmpData = new NIOpenUIPData();
            // The keys userId, token, appId and verifyCode form the request body. verifyCode is
            // sent as already set and is not computed here.
            tmpData.setString("userId",data.getUserId());
            tmpData.setString("token",data.getToken());
            tmpData.setString("appId",data.getAppId());
            tmpData.setString("verifyCode",data.getVerifyCode());
            return tmpData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData json) throws NIBusinessException {
        NISsoLoginResponse response = new NISsoLoginResponse();
        // A null body yields a response with no data set instead of an error.
        if (json != null) {
            try {
                NISsoLoginResponseData data = new NISsoLoginResponseData();
                // A missing token-id key is not an error: the data is still attached, with a null
                // token.
                if (json.has("token-id")) {
                    data.setVwToken(json.getString("token-id"));
                }
                
                response.setData(data);
                
            } catch (JSONException e) {
                NILog.e(TAG, e.getMessage(), e);
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        return response;
    }
}
