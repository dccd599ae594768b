/*
 * Converts between the about-me list request and the JSON body exchanged with the server. build
 * always copies userId and copies expire, page and size only when they are set, returning the JSON
 * text; parseBody turns each dvcList entry into an NIForwardDvc and copies total. JSON failures
 * are logged and become NIBusinessException, marked as a parameter error when building and as a
 * protocol error when parsing.
 */
package com.qualatra.vw.net.business.drivercha.aboutme.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.aboutme.bean.NIAboutDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.aboutme.bean.NIAboutDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.aboutme.bean.NIAboutDriverChaResponseData;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIForwardDvc;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAboutDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIAboutDriverChaProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request must carry NIAboutDriverChaRequestData, otherwise this cast throws before
        // the try.
        NIAboutDriverChaRequestData requestData = (NIAboutDriverChaRequestData) request.getData();

        try
        {
            NIOpenUIPData data = new NIOpenUIPData();
            data.setString("userId", requestData.getUserId());
            // A null expire is left out of the body rather than sent.
            if (requestData.getExpire() != null)
            {
                data.setString("expire", requestData.getExpire());
            }

            // -1 means not set: page 0 is sent as 0, while page -1 adds no page key; size follows
            // the same rule.
            if (requestData.getPage() != -1)
            {
                data.setInt("page", requestData.getPage());
            }

            if (requestData.getSize() != -1)
            {
                data.setInt("size", requestData.getSize());
            }
            return data.toString();
        } catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // Build failures are reported as bad input, with the JSON message kept as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIAboutDriverChaResponse response = new NIAboutDriverChaResponse();
        // A null body yields a response whose data was never set.
        if (openUIPData != null)
        {
            try
            {
                NIAboutDriverChaResponseData data = new NIAboutDriverChaResponseData();
                // 挑战列表
                data.setDvcList(new ArrayList<NIForwardDvc>());
                // An empty list leaves dvcList empty but still non-null.
                List<NIOpenUIPData> dvcDataList = openUIPData.getList("dvcList");
                for (NIOpenUIPData item : dvcDataList)
                {
                    NIForwardDvc info = new NIForwardDvc();
                    // Each item fills itself from its own JSON object.
                    info.fillOpenUIPData(item);
                    data.getDvcList().add(info);
                }
                data.setTotal(openUIPData.getInt("total"));
                response.setData(data);
            } catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // A missing or mistyped field aborts the whole parse as a protocol error rather
                // than returning partial data.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        return response;
    }

}
