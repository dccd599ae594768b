/*
 * Builds the JSON body for acting on a forwarded driver-cha request and parses its reply. build
 * always writes userId and forwardId, and writes state only when it is set. parseBody reads
 * nothing from the reply and only records whether a body arrived.
 */
package com.qualatra.vw.business.drivercha.handle.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.handle.bean.NIHandleDriverChaRequestData;
import com.qualatra.vw.business.drivercha.handle.bean.NIHandleDriverChaResponse;
import com.qualatra.vw.business.drivercha.handle.bean.NIHandleDriverChaResponseData;

import org.json.JSONException;

public class NIHandleDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {

    public String build(NIJsonBaseRequest param) throws NIBusinessException {
        
        NIHandleDriverChaRequestData paramData = (NIHandleDriverChaRequestData) param.getData();
        try {
            NIOpenUIPData json = new NIOpenUIPData();
            json.setString("userId", paramData.getUserId());
            json.setString("forwardId", paramData.getForwardId());
            // A null state is left out of the body, so the key is present only when the caller
            // supplied a value.
            if(paramData.getState() != null) {
                json.setString("state", paramData.getState());
            }
            
            return json.toString();
        } catch (JSONException e) {
           
            // Write failures map to INPUT_PARAM_ERROR with the localized error_param_error text
            // and the parser message as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }

    }

    public NIJsonBaseResponse parseBody(NIOpenUIPData json) throws NIBusinessException {
        
        NIHandleDriverChaResponse response = new NIHandleDriverChaResponse();
        // The reply's contents are ignored. A non-null body gets an empty data object and a null
        // one leaves data unset, which is the only difference callers can observe.
        if(json != null) {
            NIHandleDriverChaResponseData data = new NIHandleDriverChaResponseData();
            response.setData(data);
        }
        return response;
    }
}
