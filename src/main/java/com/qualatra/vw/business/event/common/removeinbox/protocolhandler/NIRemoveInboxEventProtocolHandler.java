/*
 * Builds the JSON parameters for removing an inbox event and wraps the reply in an
 * NIRemoveInboxEventResponse. build sends userId, forwardId and state without null checks.
 * parseBody reads nothing from the body: a non-null body only yields an empty data object, so the
 * presence of data is the only thing a caller can test.
 */
package com.qualatra.vw.business.event.common.removeinbox.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequestData;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventResponse;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventResponseData;

import org.json.JSONException;

public class NIRemoveInboxEventProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
    	NIRemoveInboxEventRequestData data = (NIRemoveInboxEventRequestData) baseRequest.getData();
        
        try{
            NIOpenUIPData param = new NIOpenUIPData();
            // All three keys are set unconditionally, unlike the optional filters in the my-events
            // handler.
            param.setString("userId", data.getUserId());
            param.setString("forwardId", data.getForwardId());
            param.setString("state", data.getState());
            return param.toString();
            
        } catch (JSONException e) {
            // JSON failures while building are reported as INPUT_PARAM_ERROR, keeping the original
            // message as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {
        NIRemoveInboxEventResponse response=new NIRemoveInboxEventResponse();
        // A null body leaves the response data unset, and a non-null body gets an empty
        // NIRemoveInboxEventResponseData.
        if(body!=null){
            NIRemoveInboxEventResponseData responseData=new NIRemoveInboxEventResponseData();
            response.setData(responseData);
        }
        return response;
    }

}
