/*
 * Sends a trip-calculation request with origin and destination strings and parses the reply into
 * distance, duration and fuel consumption. build serializes NICalculateTripRequestData through
 * NIOpenUIPData. parseBody reads the reply into NICalculateTripResponseData wrapped in
 * NICalculateTripResponse. Each method logs a JSONException and rethrows it as an
 * NIBusinessException with a localized message.
 */
package com.qualatra.vw.net.business.common.calculate.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.common.calculate.bean.NICalculateTripRequestData;
import com.qualatra.vw.net.business.common.calculate.bean.NICalculateTripResponse;
import com.qualatra.vw.net.business.common.calculate.bean.NICalculateTripResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NICalculateTripProtocolHandler extends NIJsonBaseProtocolHandler {
    private final static String TAG = NICalculateTripProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException {
        // A request whose data is not NICalculateTripRequestData fails this cast with
        // ClassCastException before the try block.
        NICalculateTripRequestData requestData = (NICalculateTripRequestData) jsonBaseRequest.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("origin", requestData.getOrigin());
            openUIPData.setString("destination", requestData.getDestination());

            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Serialization failures become INPUT_PARAM_ERROR; the JSON message is kept as the
            // detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        // 返回值对象
       NICalculateTripResponse tripResponse = new NICalculateTripResponse();

        // A null body yields a response whose data was never set.
        if (openUIPData != null) {
            try {
                NICalculateTripResponseData data = new NICalculateTripResponseData();

                // All three fields are read without has() checks, so none of them is treated as
                // optional here.
                data.setDistance(openUIPData.getDouble("distance"));
                data.setDuration(openUIPData.getLong("duration"));
                data.setFuelConsumption(openUIPData.getDouble("fuelConsumption"));

                tripResponse.setData(data);
            } catch (JSONException e) {
                // 日志记录
                NILog.e(TAG, e.getMessage(), e);
                // Read failures map to RETURN_PROTOCOL_ERROR with the server-response error text.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return tripResponse;
    }

}
