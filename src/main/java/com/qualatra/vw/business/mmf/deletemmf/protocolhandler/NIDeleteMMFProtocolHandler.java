/*
 * Builds a request body holding a user id and a list of MMF ids, and turns the reply into an
 * NIDeleteMMFResponse. build writes userId plus an MMFList array with one object per id, each
 * holding a single MMFId key. A JSONException there becomes an NIBusinessException with code 401
 * and the parameter-error message. parseBody reads nothing from the reply; it only attaches an
 * empty data object when a body is present.
 */
package com.qualatra.vw.business.mmf.deletemmf.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequestData;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFResponse;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeleteMMFProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest)
            throws NIBusinessException
    {
        // The cast to NIDeleteMMFRequestData is unchecked and sits outside the try block.
        NIDeleteMMFRequestData deleteMMFRequestData = (NIDeleteMMFRequestData)jsonBaseRequest
                .getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", deleteMMFRequestData.getUserId());

            List<NIOpenUIPData> mmfList = new ArrayList<NIOpenUIPData>();
            List<String> mmfIdList = deleteMMFRequestData.getMmfIdList();
            // Ids keep their list order and duplicates are sent as separate entries. For example,
            // ids x and y give MMFList entries {MMFId:x} and {MMFId:y}.
            for (String mmfId : mmfIdList)
            {
                NIOpenUIPData openData = new NIOpenUIPData();
                openData.setString("MMFId", mmfId);
                mmfList.add(openData);
            }
            openUIPData.setList("MMFList", mmfList);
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
        NIDeleteMMFResponse deleteMMFResponse = new NIDeleteMMFResponse();
        // A non-null body only yields an empty data object, and a null body leaves the data unset.
        // Nothing is read, so nothing here can throw JSONException.
        if (null != openData)
        {
            NIDeleteMMFResponseData deleteMMFResponseData = new NIDeleteMMFResponseData();

            deleteMMFResponse.setData(deleteMMFResponseData);
        }
        return deleteMMFResponse;
    }

}
