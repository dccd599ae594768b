/*
 * Builds the JSON body for removing a member, carrying userId, dvcId and memberId, and parses the
 * reply. All three values are written without a null check. parseBody ignores the reply contents
 * and attaches an empty data object only when a body arrived.
 */
package com.qualatra.vw.business.drivercha.removemem.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.removemem.bean.NIRemoveMemDriverChaRequestData;
import com.qualatra.vw.business.drivercha.removemem.bean.NIRemoveMemDriverChaResponse;
import com.qualatra.vw.business.drivercha.removemem.bean.NIRemoveMemDriverChaResponseData;

import org.json.JSONException;

public class NIRemoveMemDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {

    public String build(NIJsonBaseRequest param) throws NIBusinessException {
        
        // The cast runs outside the try, so a request whose data is not
        // NIRemoveMemDriverChaRequestData throws ClassCastException, not NIBusinessException.
        NIRemoveMemDriverChaRequestData paramData = (NIRemoveMemDriverChaRequestData) param.getData();
        try {
            NIOpenUIPData json = new NIOpenUIPData();
            json.setString("userId", paramData.getUserId());
            json.setString("dvcId", paramData.getDvcId());
            json.setString("memberId", paramData.getMemberId());
            
            return json.toString();
        } catch (JSONException e) {
           
            // Write failures map to INPUT_PARAM_ERROR with the localized error_param_error text
            // and the parser message as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }

    }

    public NIJsonBaseResponse parseBody(NIOpenUIPData json) throws NIBusinessException {
        
        NIRemoveMemDriverChaResponse response = new NIRemoveMemDriverChaResponse();
        // A null body leaves data unset; otherwise an empty data object marks the reply as
        // received.
        if(json != null) {
            NIRemoveMemDriverChaResponseData data = new NIRemoveMemDriverChaResponseData();
            response.setData(data);
        }
        return response;
    }
}
