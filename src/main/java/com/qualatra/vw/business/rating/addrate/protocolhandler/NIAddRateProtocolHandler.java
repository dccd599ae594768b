/*
 * Serializes a rating submission (user id, target data id and type, and an integer grade) into a
 * NIOpenUIPData string. It also converts the server reply into an NIAddRateResponse holding the
 * average and the per-level values. Failures while building map to code 401 with the
 * parameter-error message. Failures while reading the reply map to 503 with the
 * server-response-error message. Unlike the comment and report handlers, every reply field here is
 * optional.
 */
package com.qualatra.vw.business.rating.addrate.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequestData;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateResponse;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateResponseData;

import org.json.JSONException;

public class NIAddRateProtocolHandler extends NIJsonBaseProtocolHandler{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

        // The cast expects NIAddRateRequestData; any other data type throws ClassCastException,
        // which the JSONException handler does not catch.
        NIAddRateRequestData requestData = (NIAddRateRequestData) request.getData();

        // 建立请求数据
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("dataId", requestData.getDataId());
            openUIPData.setString("dataType", requestData.getDataType());
            // grade is the only value written with setInt, and it is sent as held because no range
            // check is made here.
            openUIPData.setInt("grade", requestData.getGrade());

            return openUIPData.toString();

        } catch (JSONException e) {
            throw new NIBusinessException(
                    401, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException {
        NIAddRateResponse response = new NIAddRateResponse();
        // With a null reply body, the response is returned without any data attached.
        if (uipData != null)
        {
            try {
                // 获得返回数据
                NIAddRateResponseData data = new NIAddRateResponseData();

                // Each key is read only when present, so a missing field keeps the bean's default
                // of 0 instead of throwing; for example, a reply with only rateArg and rate5Sum
                // leaves rate1Sum to rate4Sum at 0.
                if (uipData.has("rateArg"))
                {
                    data.setRateArg(uipData.getInt("rateArg"));
                }
                if (uipData.has("rate1Sum"))
                {
                    data.setRate1Sum(uipData.getInt("rate1Sum"));
                }
                if (uipData.has("rate2Sum"))
                {
                    data.setRate2Sum(uipData.getInt("rate2Sum"));
                }
                if (uipData.has("rate3Sum"))
                {
                    data.setRate3Sum(uipData.getInt("rate3Sum"));
                }
                if (uipData.has("rate4Sum"))
                {
                    data.setRate4Sum(uipData.getInt("rate4Sum"));
                }
                if (uipData.has("rate5Sum"))
                {
                    data.setRate5Sum(uipData.getInt("rate5Sum"));
                }

                // The bean is attached only after all six reads finish; a JSONException part-way
                // through discards it and raises the 503 error instead.
                response.setData(data);

            } catch (JSONException e) {
                throw new NIBusinessException(
                        503, NIMessageResourceUtil
                        .getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return response;
    }
}
