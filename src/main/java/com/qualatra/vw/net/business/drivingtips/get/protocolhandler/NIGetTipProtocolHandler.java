/*
 * Turns a single-tip request into a JSON body and turns the server's reply into an
 * NIGetTipResponse. build writes the request's tipId and ter as strings. parseBody copies the
 * nested "tip" object into an NIDrivingTip. JSON failures are logged and rethrown as
 * NIBusinessException, with an input-parameter code when building and a protocol-error code when
 * parsing.
 */
package com.qualatra.vw.net.business.drivingtips.get.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDrivingTip;
import com.qualatra.vw.net.business.drivingtips.get.bean.NIGetTipRequestData;
import com.qualatra.vw.net.business.drivingtips.get.bean.NIGetTipResponse;
import com.qualatra.vw.net.business.drivingtips.get.bean.NIGetTipResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIGetTipProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIGetTipProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Assumes the caller set NIGetTipRequestData on the request; another type fails here, and
        // null data fails on the next getter call.
        NIGetTipRequestData data = (NIGetTipRequestData)request.getData();

        NIOpenUIPData uipData = null;
        try
        {
            uipData = new NIOpenUIPData();

            // Both keys are written without null checks, unlike the optional fields in the search
            // handler.
            uipData.setString("tipId", data.getTipId());
            uipData.setString("ter", data.getTer());
            return uipData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // The resource string is the user-facing message, while the JSON exception text
            // travels as the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {

        NIGetTipResponse response = new NIGetTipResponse();

        // A null body returns a response on which this method set no data.
        if (uipData != null)
        {
            try
            {
                NIGetTipResponseData responseData = new NIGetTipResponseData();

                // Without a "tip" key the data object is still attached but its tip is null, so
                // callers must null-check getTip().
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
                // Any malformed "tip" content surfaces as a protocol error rather than a partial
                // result.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }

        return response;
    }

}
