/*
 * Looks up a city from an IP address. build places the address from NIGetCityByIPRequestData under
 * "ip" in an NIOpenUIPData and returns its string form. parseBody copies the optional city name
 * and city code from the reply into NIGetCityByIPResponseData inside NIGetCityByIPResponse. A
 * JSONException is logged, then rethrown as an NIBusinessException: a parameter error when
 * building, a server-response error when parsing.
 */
package com.qualatra.vw.net.business.common.getcitybyip.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPRequestData;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPResponse;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIGetCityByIPProtocolHandler extends NIJsonBaseProtocolHandler
{
    /** 日志记录对象 */
    private final static String TAG = NIGetCityByIPProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
    {
        // The cast sits outside the try block, so a request carrying another data class fails with
        // ClassCastException.
        NIGetCityByIPRequestData requestData = (NIGetCityByIPRequestData) jsonBaseRequest.getData();

        try
        {
            // 创建请求Data
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // IP地址
            openUIPData.setString("ip", requestData.getIp());

            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // 日志记录
            NILog.e(TAG, e.getMessage(), e);

            // Serialization failures become INPUT_PARAM_ERROR with the localized parameter-error
            // text.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // 返回值对象
        NIGetCityByIPResponse getCityByIPResponse = new NIGetCityByIPResponse();

        // A null body skips parsing, and the returned response carries no data.
        if (openUIPData != null)
        {
            try
            {
                // 城市信息Data
                NIGetCityByIPResponseData getCityByIPResponseData = new NIGetCityByIPResponseData();

                // Both fields are optional. A reply with neither still produces a data object,
                // with both values left unset.
                if(openUIPData.has("cityName")){
                    getCityByIPResponseData.setCityName(openUIPData.getBstr("cityName"));
                }
                
                if(openUIPData.has("cityCode")){
                    getCityByIPResponseData.setCityCode(openUIPData.getString("cityCode"));
                }

                getCityByIPResponse.setData(getCityByIPResponseData);
            }
            catch (JSONException e)
            {
                // 日志记录
                NILog.e(TAG, e.getMessage(), e);
                // Read failures map to RETURN_PROTOCOL_ERROR, keeping the JSON message as the
                // detail.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        // The response is always non-null; only its data depends on whether a body arrived.
        return getCityByIPResponse;
    }
}
