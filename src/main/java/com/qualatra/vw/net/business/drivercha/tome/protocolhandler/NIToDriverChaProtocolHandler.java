/*
 * Converts a "to driver cha" request into a JSON payload and turns the reply body into a list of
 * NIForwardDvc objects plus a total count. build writes userId every time, but writes expire, page
 * and size only when they are set. parseBody rebuilds each dvcList entry through
 * NIForwardDvc.fillOpenUIPData and then reads total. A JSONException becomes an
 * NIBusinessException: code 401 while building and 503 while parsing.
 */
package com.qualatra.vw.net.business.drivercha.tome.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIForwardDvc;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIToDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIToDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIToDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIToDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG =  NIToDriverChaProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast assumes the request carries NIToDriverChaRequestData; any other data type
        // throws ClassCastException before the try block is reached.
        NIToDriverChaRequestData requestData = (NIToDriverChaRequestData)request.getData();
        
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            
            if(null != requestData.getExpire())
            {
                openUIPData.setString("expire", requestData.getExpire());
            }
            
            // -1 marks page or size as unset. For example, page 0 is sent as "page":0, while page
            // -1 leaves the key out entirely.
            if(-1 != requestData.getPage())
            {
                openUIPData.setInt("page", requestData.getPage());
            }
            
            if(-1 != requestData.getSize())
            {
                openUIPData.setInt("size", requestData.getSize());
            }
            
            return openUIPData.toString();
        }
        catch(JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new  NIBusinessException(
    				401,
    				NIMessageResourceUtil.getMessage(R.string.error_param_error),
    				e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
        NIToDriverChaResponse response = new NIToDriverChaResponse();
        
        // With a null body the response is returned without setData ever being called.
        if(null != openUIPData)
        {
            try
            {
                NIToDriverChaResponseData data = new NIToDriverChaResponseData();
                
                // The list is set first so that getDvcList().add in the loop has a list to fill;
                // an empty dvcList still yields an empty list rather than null.
                data.setDvcList(new ArrayList<NIForwardDvc>());
                // Neither dvcList nor total is guarded by has(). A JSONException from either read
                // discards the partly built data and is rethrown as the 503 error below.
                List<NIOpenUIPData> dvcList = openUIPData.getList("dvcList");
                
                for(NIOpenUIPData dvcData : dvcList)
                {
                    NIForwardDvc info = new NIForwardDvc();
                    info.fillOpenUIPData(dvcData);
                    data.getDvcList().add(info);
                }
                
                data.setTotal(openUIPData.getInt("total"));
                
                response.setData(data);
                
            }
            catch(JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                throw new  NIBusinessException(
                        503,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        
        return response;
    }

}
