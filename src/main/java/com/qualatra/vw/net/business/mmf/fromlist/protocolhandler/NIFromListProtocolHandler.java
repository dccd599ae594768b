/*
 * Builds the from-list query body and parses the reply into MMF entries plus a total. build always
 * writes userId and adds the filter, paging and sort fields only when they are set. parseBody
 * converts each MMFList element into an NIMMFInfo and reads total. JSON errors become
 * NIBusinessExceptions: input-parameter errors while building, server-response errors while
 * parsing.
 */
package com.qualatra.vw.net.business.mmf.fromlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.net.business.mmf.fromlist.bean.NIFromListRequestData;
import com.qualatra.vw.net.business.mmf.fromlist.bean.NIFromListResponse;
import com.qualatra.vw.net.business.mmf.fromlist.bean.NIFromListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;

import org.json.JSONException;

public class NIFromListProtocolHandler extends NIJsonBaseProtocolHandler
{

    private static final String TAG = NIFromListProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        String result = null;

        // Unchecked cast, so a request with another data type throws ClassCastException before the
        // try block.
        NIFromListRequestData data = (NIFromListRequestData)(request.getData());
        try
        {
            // Optional fields are only sent when set (null or -1 means not set)
            NIOpenUIPData requestData = new NIOpenUIPData();
            // userId is written unconditionally, unlike the fields that follow.
            requestData.setString("userId", data.getUserId());
            if (data.getType() != null)
            {
                requestData.setString("type", data.getType());
            }
            if (data.getResponseState() != null)
            {
                requestData.setString("responseState", data.getResponseState());
            }
            // Only the exact value -1 is skipped. A page of 0 is still sent as "page": 0, and the
            // same holds for size.
            if (data.getPage() != -1)
            {
                requestData.setInt("page", data.getPage());
            }
            if (data.getSize() != -1)
            {
                requestData.setInt("size", data.getSize());
            }
            if (data.getSortType() != null)
            {
                requestData.setString("sortType", data.getSortType());
            }

            result = requestData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }

        return result;
    }

    /**
     * Parses only when a body is present. A null body returns a response with no data attached
     * here.
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData bodyObj) throws NIBusinessException
    {
        NIFromListResponse response = new NIFromListResponse();
        if (bodyObj != null)
        {
            try
            {
                NIFromListResponseData responseData = new NIFromListResponseData();
                
                // A fresh list is set before the loop, so an empty MMFList still produces an
                // empty, non-null mmfList.
                responseData.setMmfList(new ArrayList<NIMMFInfo>());
                for (NIOpenUIPData openUIPData : bodyObj.getList("MMFList"))
                {
                    NIMMFInfo mmfInfo = new NIMMFInfo();
                    // Each element fills a new NIMMFInfo, so entries share no state with one
                    // another.
                    mmfInfo.fillOpenUIPData(openUIPData);
                    responseData.getMmfList().add(mmfInfo);
                }
                responseData.setTotal(bodyObj.getInt("total"));
                // setData runs last. If a JSONException occurs midway, the method throws before
                // any partial data reaches the response.
                response.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // Uses the return-protocol error code rather than the input-parameter code,
                // because here the fault lies in the server's reply.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
            }
        }

        return response;
    }

}
