/*
 * Builds a delete request that lists each point of interest by id and reason, and wraps the reply
 * in an empty response data object. build turns every NIDeletePoiInfo into its own nested entry,
 * kept in list order, under poiIdList next to the user id. parseBody reads nothing from the reply;
 * a non-null body only causes a data object to be attached.
 */
package com.qualatra.vw.business.poisharing.delete.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiInfo;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiRequestData;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiResponse;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeletePoiProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest data) throws NIBusinessException
    {
        NIDeletePoiRequestData requestData = (NIDeletePoiRequestData) data.getData();
        try
        {
            NIOpenUIPData uipData = new NIOpenUIPData();
            uipData.setString("userId", requestData.getUserId());
            List<NIOpenUIPData> poiIdList = new ArrayList<NIOpenUIPData>();
            // A null poiIdList throws NullPointerException outside the JSONException catch; an
            // empty list produces an empty entry list.
            for (NIDeletePoiInfo poiId : requestData.getPoiIdList())
            {
                NIOpenUIPData poiIdUIPData = new NIOpenUIPData();
                poiIdUIPData.setString("poiId", poiId.getPoiId());
                // The reason goes through setBstr while the id uses setString, so the two values
                // are encoded by different NIOpenUIPData setters.
                poiIdUIPData.setBstr("reason", poiId.getReason());
                poiIdList.add(poiIdUIPData);
            }
            uipData.setList("poiIdList", poiIdList);

            return uipData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIDeletePoiResponse response = new NIDeletePoiResponse();
        // A null body leaves the response without any data object.
        if (uipData != null)
        {
            NIDeletePoiResponseData responseData = new NIDeletePoiResponseData();

            response.setData(responseData);
        }
        return response;
    }
}
