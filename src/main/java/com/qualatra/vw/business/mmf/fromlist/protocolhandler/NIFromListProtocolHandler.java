/*
 * Builds a list-query body for a user and parses the reply into an NIFromListResponse. build
 * always writes userId and adds each filter or paging key only when it is set. parseBody wraps
 * each MMFList entry in an NIMMFInfo and stores the reply's total alongside them. JSONExceptions
 * become NIBusinessException: in build with code 401 and the parameter-error message, in parseBody
 * with code 503 and the server-response-error message.
 */
package com.qualatra.vw.business.mmf.fromlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.fromlist.bean.NIFromListRequestData;
import com.qualatra.vw.business.mmf.fromlist.bean.NIFromListResponse;
import com.qualatra.vw.business.mmf.fromlist.bean.NIFromListResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFromListProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest)
            throws NIBusinessException
    {
        // The cast to NIFromListRequestData is unchecked and sits outside the try block.
        NIFromListRequestData fromListRequestData = (NIFromListRequestData)jsonBaseRequest
                .getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", fromListRequestData.getUserId());
            // type, responseState and sortType are optional strings, each written only when
            // non-null.
            if (null != fromListRequestData.getType())
            {
                openUIPData.setString("type", fromListRequestData.getType());
            }
            if (null != fromListRequestData.getResponseState())
            {
                openUIPData.setString("responseState",
                        fromListRequestData.getResponseState());
            }
            // page and size use -1 as the not-set marker: -1 leaves the key out, while any other
            // value, including 0 or other negatives, is sent. For example, page 2 with size -1
            // sends page only.
            if (-1 != fromListRequestData.getPage())
            {
                openUIPData.setInt("page", fromListRequestData.getPage());
            }
            if (-1 != fromListRequestData.getSize())
            {
                openUIPData.setInt("size", fromListRequestData.getSize());
            }
            if (null != fromListRequestData.getSortType())
            {
                openUIPData.setString("sortType",
                        fromListRequestData.getSortType());
            }
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openData)
            throws NIBusinessException
    {
        NIFromListResponse fromListResponse = new NIFromListResponse();
        try
        {
            // A null body skips parsing and returns the response with no data set. A JSONException
            // from reading MMFList or total is turned into the 503 business error.
            if (null != openData)
            {
                NIFromListResponseData fromListResponseData = new NIFromListResponseData();
                // The list is created before the loop and filled through getMmfList, so an empty
                // MMFList still yields an empty, non-null list.
                fromListResponseData.setMmfList(new ArrayList<NIMMFInfo>());
                List<NIOpenUIPData> mmfList = openData.getList("MMFList");
                for (NIOpenUIPData mmfOpenData : mmfList)
                {
                    NIMMFInfo mmfInfo = new NIMMFInfo();
                    // Each entry fills its own NIMMFInfo, and entries are appended in the order
                    // the reply lists them.
                    mmfInfo.fillOpenUIPData(mmfOpenData);
                    fromListResponseData.getMmfList().add(mmfInfo);
                }
                // total comes from the reply rather than from counting entries, so it can differ
                // from the size of mmfList.
                fromListResponseData.setTotal(openData.getInt("total"));
                fromListResponse.setData(fromListResponseData);
            }
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(
                    503,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
        return fromListResponse;
    }

}
