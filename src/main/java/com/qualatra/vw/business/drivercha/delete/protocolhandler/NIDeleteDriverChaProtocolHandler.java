/*
 * Turns a delete request into a wire string and builds a delete response from the reply. build
 * copies userId and dvcId from the request data into a key-value container and returns its string
 * form; a JSONException raised there becomes an input-parameter business error. parseBody reads
 * nothing from the reply: a null payload gives a response whose data is never set, any other
 * payload gives an empty data object.
 */
package com.qualatra.vw.business.drivercha.delete.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.delete.bean.NIDeleteDriverChaRequestData;
import com.qualatra.vw.business.drivercha.delete.bean.NIDeleteDriverChaResponse;
import com.qualatra.vw.business.drivercha.delete.bean.NIDeleteDriverChaResponseData;

import org.json.JSONException;

public class NIDeleteDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast fails if the request carries another data type, and null data fails at the
        // first getter.
        NIDeleteDriverChaRequestData data = (NIDeleteDriverChaRequestData)request.getData();
        try
        {
            NIOpenUIPData uipData = new NIOpenUIPData();
            uipData.setString("userId", data.getUserId());
            uipData.setString("dvcId", data.getDvcId());
            return uipData.toString();
        }
        catch (JSONException e)
        {
            // Wraps the failure as INPUT_PARAM_ERROR with the localized parameter-error message
            // and the exception's own text.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIDeleteDriverChaResponse response = new NIDeleteDriverChaResponse();
        
        // A null payload returns early, so setData is never called on this response.
        if (uipData == null)
        {
            return response;
        }
        
        NIDeleteDriverChaResponseData data = new NIDeleteDriverChaResponseData();
        response.setData(data);
        
        return response;
    }
}
