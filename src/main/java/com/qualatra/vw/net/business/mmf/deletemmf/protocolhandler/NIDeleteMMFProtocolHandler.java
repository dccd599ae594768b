/*
 * Builds the MMF deletion request body and wraps the reply in a typed response. build writes the
 * user id, then one NIOpenUIPData entry per MMF id under MMFList, and serializes the result with
 * toString. A JSONException is logged and rethrown as an input-parameter NIBusinessException.
 * parseBody attaches an empty NIDeleteMMFResponseData whenever a body exists and reads nothing
 * from it.
 */
package com.qualatra.vw.net.business.mmf.deletemmf.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.deletemmf.bean.NIDeleteMMFRequestData;
import com.qualatra.vw.net.business.mmf.deletemmf.bean.NIDeleteMMFResponse;
import com.qualatra.vw.net.business.mmf.deletemmf.bean.NIDeleteMMFResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 删除mmf请求协议处理器
 * 
 *
 */
public class NIDeleteMMFProtocolHandler extends NIJsonBaseProtocolHandler
{

    private static final String TAG = NIDeleteMMFProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        String result = null;

        // Casts without checking, so a request carrying any other data type throws
        // ClassCastException outside the try block.
        NIDeleteMMFRequestData data = (NIDeleteMMFRequestData)(request.getData());
        try
        {
            NIOpenUIPData requestData = new NIOpenUIPData();
            requestData.setString("userId", data.getUserId());
            List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();
            // The id list must be non-null, because the loop iterates it directly. For example,
            // ids "x", "y" and "z" yield three MMFList entries, each holding a single MMFId key.
            for (String str : data.getMmfIdList())
            {
                NIOpenUIPData banNumberData = new NIOpenUIPData();
                banNumberData.setString("MMFId", str);
                list.add(banNumberData);
            }
            requestData.setList("MMFList", list);

            result = requestData.toString();
        }
        catch (JSONException e)
        {
            // Logs with the stack trace before wrapping, because the rethrown exception keeps only
            // the message text.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }

        return result;
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData bodyObj) throws NIBusinessException
    {
        NIDeleteMMFResponse response = new NIDeleteMMFResponse();
        // With a null body no data object is attached, so callers cannot read one from this
        // response.
        if (bodyObj != null)
        {
            NIDeleteMMFResponseData responseData = new NIDeleteMMFResponseData();
            response.setData(responseData);
        }

        return response;
    }

}
