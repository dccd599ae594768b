/*
 * Serializes a create-and-share request into a string and parses the reply into
 * NICreateAndShareResponseData. The request carries the user id, the check status and a nested
 * point-of-interest object. JSON failures become different business errors in each direction: bad
 * input in build, and a malformed server response in parseBody. Keys missing from the reply leave
 * the matching fields unset rather than raising an error.
 */
package com.qualatra.vw.business.poisharing.createandshare.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareRequestData;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareResponse;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NICreateAndShareProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest data) throws NIBusinessException
    {
        NICreateAndShareRequestData requestData = (NICreateAndShareRequestData) data.getData();
        try
        {
            NIOpenUIPData uipData = new NIOpenUIPData();
            uipData.setString("userId", requestData.getUserId());
            uipData.setString("checkStatus", requestData.getCheckStatus());
            // The nested object comes from the point's own getOpenUIPData; a null poi throws
            // NullPointerException, which the JSONException catch does not handle.
            uipData.setObject("poi", requestData.getPoi().getOpenUIPData());
            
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
        NICreateAndShareResponse response = new NICreateAndShareResponse();
        try
        {
            if (uipData != null)
            {
                NICreateAndShareResponseData responseData = new NICreateAndShareResponseData();
                // Each key is checked with has first, so a reply lacking poiId or poiList leaves
                // that field null instead of failing.
                if (uipData.has("poiId"))
                {
                    responseData.setPoiId(uipData.getString("poiId"));
                }
                if (uipData.has("poiList"))
                {
                    // The list is created before the loop, so a present but empty poiList yields
                    // an empty list rather than null.
                    responseData.setPoiList(new ArrayList<NINaviPoi>());
                    for (NIOpenUIPData poiData : uipData.getList("poiList"))
                    {
                        NINaviPoi poi = new NINaviPoi();
                        // Each list entry wraps its point under a nested poi key, and the point
                        // fills itself from that inner object.
                        poi.fillOpenUIPData(poiData.getObject("poi"));
                        responseData.getPoiList().add(poi);
                    }
                }

                response.setData(responseData);
            }
        }
        catch (JSONException e)
        {
            // Failures while reading the reply are reported as a server-response protocol error,
            // unlike the input-parameter error raised by build.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
        return response;
    }
}
