/*
 * Builds the JSON body for handling a forwarded item. userId and forwardId are always written, and
 * state is added only when one is given. parseBody ignores the reply's keys and only records that
 * a body arrived, by attaching an empty NIHandleDriverChaResponseData. A JSON error during
 * building is logged and rethrown as NIBusinessException with the input-parameter code.
 */
package com.qualatra.vw.net.business.drivercha.handle.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.handle.bean.NIHandleDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.handle.bean.NIHandleDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.handle.bean.NIHandleDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIHandleDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIHandleDriverChaProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
    {
        // The cast throws ClassCastException for any other data type, and null data fails at
        // getUserId below.
        NIHandleDriverChaRequestData requestData = (NIHandleDriverChaRequestData) jsonBaseRequest.getData();
        
        String bodyData = null;
        
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            // userId and forwardId are written without null checks, so how a null value lands in
            // the body depends on NIOpenUIPData.setString.
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("forwardId", requestData.getForwardId());
            
            // With this check, the state key is left out entirely when no state was given.
            if (requestData.getState() != null)
            {
                openUIPData.setString("state", requestData.getState());
            }
            
            bodyData = openUIPData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
        
        return bodyData;
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIHandleDriverChaResponse response = new NIHandleDriverChaResponse();
        
        // A null body leaves data unset, while any non-null body, whatever its keys, gets the
        // empty data object. Whether getData returns an object therefore shows whether a body came
        // back.
        if (openUIPData != null)
        {
            NIHandleDriverChaResponseData data = new NIHandleDriverChaResponseData();
            
            response.setData(data);
        }
        
        return response;
    }
}
