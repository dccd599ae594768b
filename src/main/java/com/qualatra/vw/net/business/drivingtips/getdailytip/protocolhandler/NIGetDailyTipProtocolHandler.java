/*
 * Builds the daily-tip request body and parses the reply into an NIGetDailyTipResponse. It follows
 * the single-tip handler, but build sends only ter, with no tip id. parseBody copies an optional
 * nested "tip" object into an NIDrivingTip. JSON errors become NIBusinessException, with an
 * input-parameter code when building and a protocol-error code when parsing, after being logged
 * under this class's tag.
 */
package com.qualatra.vw.net.business.drivingtips.getdailytip.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDrivingTip;
import com.qualatra.vw.net.business.drivingtips.getdailytip.bean.NIGetDailyTipRequestData;
import com.qualatra.vw.net.business.drivingtips.getdailytip.bean.NIGetDailyTipResponse;
import com.qualatra.vw.net.business.drivingtips.getdailytip.bean.NIGetDailyTipResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIGetDailyTipProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIGetDailyTipProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Assumes the request holds NIGetDailyTipRequestData; any other type throws
        // ClassCastException here.
        NIGetDailyTipRequestData data = (NIGetDailyTipRequestData)request.getData();

        NIOpenUIPData uipData = null;
        try
        {
            uipData = new NIOpenUIPData();

            // ter is the only field sent; it is written even when null.
            uipData.setString("ter", data.getTer());
            return uipData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // The localized resource string is the message, and the JSON exception text is kept as
            // the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {

        NIGetDailyTipResponse response = new NIGetDailyTipResponse();

        // A null body returns a response on which this method set no data.
        if (uipData != null)
        {
            try
            {
                NIGetDailyTipResponseData responseData = new NIGetDailyTipResponseData();

                // A missing "tip" leaves the tip null, but the data object is still attached to
                // the response.
                if (uipData.has("tip"))
                {
                    NIDrivingTip drivingTip = new NIDrivingTip();
                    drivingTip.fillOpenUIPData(uipData.getObject("tip"));

                    responseData.setTip(drivingTip);
                }

                response.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // A malformed tip object aborts the parse, so no partial response is returned.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }

        return response;
    }
}
