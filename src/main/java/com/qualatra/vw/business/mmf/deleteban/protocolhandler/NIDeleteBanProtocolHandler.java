/*
 * Builds a request body holding a user id and a list of ban numbers, and turns the reply into an
 * NIDeleteBanResponse. build writes userId plus a banList array with one object per number, each
 * holding a single banNumber key. A JSONException there becomes an NIBusinessException with code
 * 401 and the parameter-error message. parseBody reads nothing from the reply; it only attaches an
 * empty data object when a body is present.
 */
package com.qualatra.vw.business.mmf.deleteban.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequestData;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanResponse;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeleteBanProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest)
            throws NIBusinessException
    {
        // The cast to NIDeleteBanRequestData is unchecked and sits outside the try block.
        NIDeleteBanRequestData deleteBanrRequestData = (NIDeleteBanRequestData)jsonBaseRequest
                .getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", deleteBanrRequestData.getUserId());

            List<NIOpenUIPData> banList = new ArrayList<NIOpenUIPData>();
            List<String> banNumberList = deleteBanrRequestData
                    .getBanNumberList();
            // Each number becomes its own object, kept in list order with duplicates included. For
            // example, ["a","b"] gives banList entries {banNumber:a} and {banNumber:b}.
            for (String banNumber : banNumberList)
            {
                NIOpenUIPData openData = new NIOpenUIPData();
                openData.setString("banNumber", banNumber);
                banList.add(openData);
            }
            openUIPData.setList("banList", banList);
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
        NIDeleteBanResponse deleteBanResponse = new NIDeleteBanResponse();

        // No fields are read from the reply. A non-null body gets an empty
        // NIDeleteBanResponseData, while a null body leaves the data unset. No read can throw
        // here, so there is no try block.
        if (null != openData)
        {
            NIDeleteBanResponseData deleteBanResponseData = new NIDeleteBanResponseData();
            deleteBanResponse.setData(deleteBanResponseData);
        }
        return deleteBanResponse;
    }

}
