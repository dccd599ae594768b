/*
 * Converts an add-rating request into an NIOpenUIPData payload string, and turns the server's
 * reply into an NIAddRateResponse with the rating summary. build writes userId, dataId, dataType
 * and the integer grade. parseBody copies whichever of the six summary keys are present into an
 * NIAddRateResponseData. A JSONException is logged in both directions; while building it becomes
 * INPUT_PARAM_ERROR, and while parsing it becomes RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.rating.addrate.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.addrate.bean.NIAddRateRequestData;
import com.qualatra.vw.net.business.rating.addrate.bean.NIAddRateResponse;
import com.qualatra.vw.net.business.rating.addrate.bean.NIAddRateResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAddRateProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIAddRateProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request's data must be an NIAddRateRequestData, or the cast throws
        // ClassCastException; if the data is null, the getUserId call throws NullPointerException.
        NIAddRateRequestData requestData = (NIAddRateRequestData) request.getData();
        NIOpenUIPData uipData;
        try
        {
            uipData = new NIOpenUIPData();

            uipData.setString("userId", requestData.getUserId());

            uipData.setString("dataId", requestData.getDataId());
            uipData.setString("dataType", requestData.getDataType());
            // grade is the only numeric field and is written with setInt, so it goes out as a
            // number rather than a string.
            uipData.setInt("grade", requestData.getGrade());

            return uipData.toString();

        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // The JSON failure becomes a business error with the localized parameter-error
            // message, and the original exception message is kept as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIAddRateResponse rateResponse = new NIAddRateResponse();
        // A null body returns a response with no data set, so getData on it gives whatever the
        // base class holds by default.
        if (uipData != null)
        {
            try
            {

                NIAddRateResponseData responseData = new NIAddRateResponseData();
                // Each summary key is optional, and a missing one leaves its field at 0, so a 0
                // cannot be told apart from an absent key. For example, a body holding only
                // rateArg 4 and rate5Sum 10 yields rateArg 4, rate5Sum 10 and 0 for rate1Sum
                // through rate4Sum.
                if (uipData.has("rateArg"))
                {
                    // If reading a present key throws JSONException, the whole parse is abandoned
                    // and no partially filled data is attached.
                    responseData.setRateArg(uipData.getInt("rateArg"));
                }
                if (uipData.has("rate1Sum"))
                {
                    responseData.setRate1Sum(uipData.getInt("rate1Sum"));
                }
                if (uipData.has("rate2Sum"))
                {
                    responseData.setRate2Sum(uipData.getInt("rate2Sum"));
                }
                if (uipData.has("rate3Sum"))
                {
                    responseData.setRate3Sum(uipData.getInt("rate3Sum"));
                }
                if (uipData.has("rate4Sum"))
                {
                    responseData.setRate4Sum(uipData.getInt("rate4Sum"));
                }
                if (uipData.has("rate5Sum"))
                {
                    responseData.setRate5Sum(uipData.getInt("rate5Sum"));
                }
                // The data is attached only after every present key has been read, so a failure
                // partway through never exposes a half-built result.
                rateResponse.setData(responseData);

            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // A read failure is reported as a server-response protocol error, and the original
                // exception message is kept as detail.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return rateResponse;
    }
}
