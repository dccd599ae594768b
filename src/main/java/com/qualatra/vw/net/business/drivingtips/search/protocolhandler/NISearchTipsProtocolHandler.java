/*
 * Builds the tip-search request body and parses the reply into an NISearchTipsResponse. build
 * sends ter always, categoryCode and lazyLoad only when non-null, and page and size only when not
 * -1. parseBody turns each entry of "tipList" into an NIDrivingTip and then reads "total". JSON
 * failures are logged and rethrown as NIBusinessException, with an input-parameter code when
 * building and a protocol-error code when parsing.
 */
package com.qualatra.vw.net.business.drivingtips.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDrivingTip;
import com.qualatra.vw.net.business.drivingtips.search.bean.NISearchTipsRequestData;
import com.qualatra.vw.net.business.drivingtips.search.bean.NISearchTipsResponse;
import com.qualatra.vw.net.business.drivingtips.search.bean.NISearchTipsResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchTipsProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NISearchTipsProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Assumes the request holds NISearchTipsRequestData; another type throws
        // ClassCastException.
        NISearchTipsRequestData data = (NISearchTipsRequestData)request.getData();

        NIOpenUIPData uipData = null;
        try
        {
            uipData = new NIOpenUIPData();
            // Null optional strings are left out of the body rather than written.
            if(data.getCategoryCode()!=null){
                uipData.setString("categoryCode", data.getCategoryCode());    
            }
            if(data.getLazyLoad()!=null){
                uipData.setString("lazyLoad", data.getLazyLoad());    
            }
            
            // Unlike the optional fields, ter is written even when null.
            uipData.setString("ter", data.getTer());
            
            // -1 is the "not set" marker from the request data; for example, page 3 with size left
            // at -1 sends only "page": 3.
            if(data.getPage() != -1){
                uipData.setInt("page", data.getPage());
            }
            
            if(data.getSize() != -1){
                uipData.setInt("size", data.getSize());
            }

            return uipData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {

        NISearchTipsResponse response = new NISearchTipsResponse();
        // A null body gives a response on which this method set no data.
        if (uipData == null)
        {
            return response;
        }
        try
        {
            NISearchTipsResponseData responseData = new NISearchTipsResponseData();
            if (uipData.has("tipList"))
            {
                // The list is created before the loop, so an empty "tipList" array yields an empty
                // list rather than null.
                responseData.setTipList(new ArrayList<NIDrivingTip>());
                List<NIOpenUIPData> list = uipData.getList("tipList");
                // Entries are added in server order, one NIDrivingTip per element.
                for (NIOpenUIPData drivingTipData : list)
                {
                    NIDrivingTip drivingTip = new NIDrivingTip();
                    drivingTip.fillOpenUIPData(drivingTipData);

                    responseData.getTipList().add(drivingTip);
                }
            }
            
            // total is read whether or not tipList was present; if this read throws JSONException,
            // the whole parse fails as a protocol error.
            int total = uipData.getInt("total");
            responseData.setTotal(total);

            // Data is attached only after both tipList and total parsed, so callers never see a
            // half-filled result.
            response.setData(responseData);
            return response;
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
           
        }
    }
}
