/*
 * Converts a driver cha list request into a request body and parses the reply into a list of
 * NIForwardDvc entries plus a total. build always writes userId, and adds expire, page and size
 * only when they are set. parseBody copies each dvcList entry into a new NIForwardDvc, then reads
 * total. JSON failures are rethrown as NIBusinessException, with the input-parameter code while
 * building and the return-protocol code while parsing.
 */
package com.qualatra.vw.business.drivercha.tome.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.tome.bean.NIForwardDvc;
import com.qualatra.vw.business.drivercha.tome.bean.NIToDriverChaRequestData;
import com.qualatra.vw.business.drivercha.tome.bean.NIToDriverChaResponse;
import com.qualatra.vw.business.drivercha.tome.bean.NIToDriverChaResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NIToDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NIToDriverChaRequestData requestData = (NIToDriverChaRequestData) request
            .getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            openUIPData.setString("userId", requestData.getUserId());

            // A null expire leaves the key out of the body entirely instead of sending it empty.
            if (requestData.getExpire() != null)
            {
                openUIPData.setString("expire", requestData.getExpire());
            }

            // -1 marks an unset value, so any other number, including 0, is sent; for example page
            // 0 and size -1 add only "page".
            if (requestData.getPage() != -1)
            {
                openUIPData.setInt("page", requestData.getPage());
            }

            if (requestData.getSize() != -1)
            {
                openUIPData.setInt("size", requestData.getSize());
            }

            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // The JSON library's message is kept as the detail, while the user-facing text comes
            // from the parameter-error string resource.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error),
                e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
        throws NIBusinessException
    {
        NIToDriverChaResponse response = new NIToDriverChaResponse();
        try
        {
            // A null body yields a response with no data attached, so callers must check getData
            // for null.
            if (openUIPData != null)
            {
                NIToDriverChaResponseData data = new NIToDriverChaResponseData();

                // The list is installed before the loop, so a reply with an empty dvcList gives an
                // empty list rather than null.
                data.setDvcList(new ArrayList<NIForwardDvc>());

                // dvcList and total are read without a has() check, so what happens when either
                // key is absent depends on NIOpenUIPData.
                for (NIOpenUIPData dvcData : openUIPData.getList("dvcList"))
                {
                    NIForwardDvc info = new NIForwardDvc();
                    info.fillOpenUIPData(dvcData);
                    data.getDvcList().add(info);
                }

                data.setTotal(openUIPData.getInt("total"));
                response.setData(data);
            }

            return response;
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                NIMessageResourceUtil
                    .getMessage(R.string.error_server_response_error),
                e.getMessage());
        }
    }
}
