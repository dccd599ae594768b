/*
 * Converts a single-POI lookup between request beans and JSON text for the protocol layer. build
 * reads the user and POI ids from an NIGetPoiRequestData and serializes them. parseBody turns a
 * reply object into an NIGetPoiResponse whose data carries at most one NINaviPoi. JSON failures
 * are logged and rethrown as NIBusinessException, with code 401 while building and 503 while
 * parsing.
 */
package com.qualatra.vw.net.business.poisharing.getpoi.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.getpoi.bean.NIGetPoiRequestData;
import com.qualatra.vw.net.business.poisharing.getpoi.bean.NIGetPoiResponse;
import com.qualatra.vw.net.business.poisharing.getpoi.bean.NIGetPoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIGetPoiProtocolHandler extends NIJsonBaseProtocolHandler {
    private static final String TAG = NIGetPoiProtocolHandler.class
            .getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request)
            throws NIBusinessException {
        // The cast assumes the request carries NIGetPoiRequestData. Any other data type fails here
        // with a ClassCastException, which is outside the JSONException handler.
        NIGetPoiRequestData requestData = (NIGetPoiRequestData) request
                .getData();

        try {
            NIOpenUIPData jsonObject = new NIOpenUIPData();
            jsonObject.setString("userId", requestData.getUserId());
            jsonObject.setString("poiId", requestData.getPoiId());

            return jsonObject.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData jsonObject) throws NIBusinessException {
        NIGetPoiResponse response = new NIGetPoiResponse();

        // A null reply returns a response whose data was never set, so callers must check getData
        // before using it.
        if (jsonObject == null) {
            return response;
        }

        try {
            NIGetPoiResponseData data = new NIGetPoiResponseData();

            // The poi key is optional. When it is absent, the data object is still attached, but
            // its poi stays null.
            if(jsonObject.has("poi")){
                NINaviPoi poi = new NINaviPoi();
                poi.fillOpenUIPData(jsonObject.getObject("poi"));
                data.setPoi(poi);
            }

            response.setData(data);

            return response;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    503,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }
}
