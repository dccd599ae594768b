/*
 * Builds the JSON body for removing a member, always writing userId, dvcId and memberId. parseBody
 * reads nothing from the reply and attaches an empty NIRemoveMemDriverChaResponseData only when a
 * body is present. A JSON error while building is logged and rethrown as NIBusinessException with
 * the input-parameter code.
 */
package com.qualatra.vw.net.business.drivercha.removemem.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.removemem.bean.NIRemoveMemDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.removemem.bean.NIRemoveMemDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.removemem.bean.NIRemoveMemDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIRemoveMemDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIRemoveMemDriverChaProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
    {
        // The cast throws ClassCastException for any other data type, and null data fails at
        // getUserId below.
        NIRemoveMemDriverChaRequestData requestData = (NIRemoveMemDriverChaRequestData) jsonBaseRequest.getData();
        
        String bodyData = null;
        
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            // All three ids are written without null checks, unlike state in the handle call, so a
            // missing id reaches setString as null.
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("dvcId", requestData.getDvcId());
            openUIPData.setString("memberId", requestData.getMemberId());
            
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
        NIRemoveMemDriverChaResponse response = new NIRemoveMemDriverChaResponse();
        
        // A null body leaves data unset; any non-null body yields the empty data object regardless
        // of its contents.
        if (openUIPData != null)
        {
            NIRemoveMemDriverChaResponseData data = new NIRemoveMemDriverChaResponseData();
            
            response.setData(data);
        }
        
        return response;
    }
}
