/*
 * Builds the from-me listing request string and parses its reply into a list of NIDvc objects with
 * a total. build always sends userId and adds expire, page and size only when they are set, with
 * null and -1 as the unset markers. parseBody walks the reply's dvcList, lets each NIDvc fill
 * itself from its own entry, then reads total; a null reply leaves the response without data. JSON
 * errors map to INPUT_PARAM_ERROR in build and to RETURN_PROTOCOL_ERROR in parseBody.
 */
package com.qualatra.vw.business.drivercha.fromme.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDvc;
import com.qualatra.vw.business.drivercha.fromme.bean.NIFromDriverChaRequestData;
import com.qualatra.vw.business.drivercha.fromme.bean.NIFromDriverChaResponse;
import com.qualatra.vw.business.drivercha.fromme.bean.NIFromDriverChaResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFromDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NIFromDriverChaRequestData data = (NIFromDriverChaRequestData)request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", data.getUserId());
            
            // Optional key, left out entirely when null.
            if(data.getExpire() != null)
            {
                openUIPData.setString("expire", data.getExpire());
            }
            
            // -1 means no page was given; a page of 0 is still sent as 0.
            if(data.getPage() != -1)
            {
                openUIPData.setInt("page", data.getPage());
            }
            
            // Same rule as page: a size of -1 leaves the key out.
            if(data.getSize() != -1)
            {
                openUIPData.setInt("size", data.getSize());
            }
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIFromDriverChaResponse response = new NIFromDriverChaResponse();
        
        try
        {
            // With a null reply nothing is parsed and setData is never called.
            if (uipData != null)
            {
                NIFromDriverChaResponseData data = new NIFromDriverChaResponseData();
                // The list exists before the loop, so an empty dvcList yields an empty list rather
                // than null.
                data.setDvcList(new ArrayList<NIDvc>());
                List<NIOpenUIPData> openUIPDataList = uipData.getList("dvcList");
                
                NIDvc dvc = null;
                // Each entry gets its own new NIDvc filled from its sub-object, keeping reply
                // order.
                for (NIOpenUIPData openUIPData : openUIPDataList)
                {
                    dvc = new NIDvc();
                    dvc.fillOpenUIPData(openUIPData);
                    data.getDvcList().add(dvc);
                }
                
                data.setTotal(uipData.getInt("total"));
                
                // Data is attached only after every entry and the total were read without error.
                response.setData(data);
            }
        }
        catch (JSONException e)
        {
            // Any JSON failure while reading discards the partly built data and raises
            // RETURN_PROTOCOL_ERROR with the server-response message.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
        
        return response;
    }

}
