/*
 * Turns a login request into a JSON payload and a server reply into an NISsoLoginResponse. build
 * copies the user id, token, app id and verify code from NISsoLoginRequestData into an
 * NIOpenUIPData and returns its string form. parseBody reads the token-id field back into
 * NISsoLoginResponseData. A JSON error in either direction becomes an NIBusinessException that
 * carries a localized message and the JSON message as detail.
 */
package com.qualatra.vw.business.sso.login.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponseData;

import org.json.JSONException;

public class NISsoLoginProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {
        NISsoLoginResponse response = new NISsoLoginResponse();
        // A null body gives a response with no data set, not an error.
        if (body != null) {
            try {
                NISsoLoginResponseData data = new NISsoLoginResponseData();
                // Without token-id the response still carries data, but its vwToken stays null.
                if (body.has("token-id")) {
                    data.setVwToken(body.getString("token-id"));
                }
                response.setData(data);

            } catch (JSONException e) {

                // Read failures are reported as protocol errors, while build reports parameter
                // errors.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil
                        .getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        return response;
    }

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        String requestPayload = null;
        // This is cast without a check, so the request must carry NISsoLoginRequestData.
        NISsoLoginRequestData data = (NISsoLoginRequestData) request.getData();
        try {
            final NIOpenUIPData uipData = new NIOpenUIPData();
            uipData.setString("userId", data.getUserId());
            uipData.setString("token", data.getToken());
            uipData.setString("appId", data.getAppId());
            uipData.setString("verifyCode", data.getVerifyCode());
            requestPayload = uipData.toString();
        } catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
        return requestPayload;
    }

}
