/*
 * Builds the request body for the inbox-count call and parses its reply into
 * NICommonInboxResponseData. build writes only the user id into an NIOpenUIPData and returns its
 * string form. parseBody copies six optional integer counters, each guarded by a has check, and
 * then attaches the data to the response. JSON failures are logged and rethrown as business
 * errors: INPUT_PARAM_ERROR when building and RETURN_PROTOCOL_ERROR when parsing, so callers can
 * tell which side failed.
 */
package com.qualatra.vw.net.business.poisharing.getcommoninbox.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getcommoninbox.bean.NICommonInboxRequestData;
import com.qualatra.vw.net.business.poisharing.getcommoninbox.bean.NICommonInboxResponse;
import com.qualatra.vw.net.business.poisharing.getcommoninbox.bean.NICommonInboxResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 获取收件箱类型列表及数量的协议处理器
 * 
 */
public class NICommonInboxProtocolhandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NICommonInboxProtocolhandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request must hold NICommonInboxRequestData; otherwise the cast fails with
        // ClassCastException outside the try block.
        NICommonInboxRequestData requestData = (NICommonInboxRequestData) request.getData();
        
        try
        {
            NIOpenUIPData uipdata = new NIOpenUIPData();
            
            uipdata.setString("userId", requestData.getUserId());
            
            return uipdata.toString();
        }
        catch (JSONException e)
        {
            // The JSONException message is passed on as the third constructor argument after being
            // logged.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NICommonInboxResponse response = new NICommonInboxResponse();
        // With a null body, the response comes back with data not set by this method.
        if (uipData != null)
        {
            try
            {
                NICommonInboxResponseData data = new NICommonInboxResponseData();
                
                // Each key is read only when present, and an absent key leaves its counter at 0.
                // Example: a reply holding only poiSum 5 and unreadPoiSum 2 gives 5 and 2, with
                // the other four counters at 0.
                if (uipData.has("poiSum"))
                {
                    data.setPoiSum(uipData.getInt("poiSum"));
                }
                
                if (uipData.has("unreadPoiSum"))
                {
                    data.setUnreadPoiSum(uipData.getInt("unreadPoiSum"));
                }
                
                if (uipData.has("eventSum"))
                {
                    data.setEventSum(uipData.getInt("eventSum"));
                }
                
                if (uipData.has("unreadEventSum"))
                {
                    data.setUnreadEventSum(uipData.getInt("unreadEventSum"));
                }
                
                if (uipData.has("mmfSum"))
                {
                    data.setMmfSum(uipData.getInt("mmfSum"));
                }
                
                if (uipData.has("unreadMmfSum"))
                {
                    data.setUnreadMmfSum(uipData.getInt("unreadMmfSum"));
                }
                // 给response赋值data
                response.setData(data);
            }
            catch (JSONException e)
            {
                // If any getInt fails, data is never attached and the caller gets the exception
                // instead of a partial response.
                NILog.e(TAG, e.getMessage(), e);
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        return response;
    }
}
