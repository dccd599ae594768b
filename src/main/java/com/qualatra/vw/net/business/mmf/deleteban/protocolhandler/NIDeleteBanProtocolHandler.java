/*
 * Turns a ban-list deletion request into a JSON-style body and turns the reply into a typed
 * response. build reads the user id and ban numbers from NIDeleteBanRequestData and nests each
 * number in its own NIOpenUIPData entry under banList. A JSONException during building is logged
 * and rethrown as an input-parameter NIBusinessException. parseBody reads no values from the reply
 * body and only checks whether one exists.
 */
package com.qualatra.vw.net.business.mmf.deleteban.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.deleteban.bean.NIDeleteBanRequestData;
import com.qualatra.vw.net.business.mmf.deleteban.bean.NIDeleteBanResponse;
import com.qualatra.vw.net.business.mmf.deleteban.bean.NIDeleteBanResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 删除黑名单
 * 
 * 
 */
public class NIDeleteBanProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIDeleteBanProtocolHandler.class.getSimpleName();
    
    /**
     * Casts the request data to NIDeleteBanRequestData, so any other data type fails with
     * ClassCastException before the try block. The ban number list must be non-null, because the
     * loop iterates it directly. For example, numbers "a" and "b" give a banList of two entries,
     * each with a single banNumber key.
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        String result = null;
        
        NIDeleteBanRequestData data = (NIDeleteBanRequestData)(request.getData());
        try
        {
            NIOpenUIPData requestData = new NIOpenUIPData();
            requestData.setString("userId", data.getUserId());
            List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();
            for (String str : data.getBanNumberList())
            {
                NIOpenUIPData banNumberData = new NIOpenUIPData();
                banNumberData.setString("banNumber", str);
                list.add(banNumberData);
            }
            requestData.setList("banList", list);
            
            result = requestData.toString();
        }
        catch (JSONException e)
        {
            // Logging comes first so the original stack trace is kept. The thrown exception
            // carries only the localized parameter-error text and the raw JSON message.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error),
                e.getMessage());
        }
        
        return result;    
    }

    /**
     * Data is attached only when a body is present. With a null body this method sets no data on
     * the response.
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData bodyObj) throws NIBusinessException
    {
        NIDeleteBanResponse response = new NIDeleteBanResponse();
        if (bodyObj != null)
        {            
            NIDeleteBanResponseData responseData = new NIDeleteBanResponseData();
            response.setData(responseData);
        }
        return response;
    }

}
