/*
 * Serialises a create-and-share request and parses the reply. build writes userId, checkStatus and
 * the POI's own NIOpenUIPData under "poi", then returns the JSON text; a JSONException there
 * becomes an input-parameter error. parseBody reads the optional poiId and poiList fields into an
 * NICreateAndShareResponseData. It attaches that object to the response only after every field has
 * parsed, and a JSONException there becomes a server-response protocol error.
 */
package com.qualatra.vw.net.business.poisharing.createandshare.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.createandshare.bean.NICreateAndShareRequestData;
import com.qualatra.vw.net.business.poisharing.createandshare.bean.NICreateAndShareResponse;
import com.qualatra.vw.net.business.poisharing.createandshare.bean.NICreateAndShareResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 创建并分享POI协议解析类
 */
public class NICreateAndShareProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NICreateAndShareProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // 组织交互USER ID
        NICreateAndShareRequestData requestData = (NICreateAndShareRequestData) request.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("checkStatus", requestData.getCheckStatus());

            // The request must carry a POI. Its own NIOpenUIPData is nested as an object under the
            // "poi" key.
            openUIPData.setObject("poi", requestData.getPoi().getOpenUIPData());

            return openUIPData.toString();
        } catch (JSONException e) {

            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        // 响应数据对象
        NICreateAndShareResponse createAndShareResponse = new NICreateAndShareResponse();

        // A null body returns a response with no data object attached, and no parsing is
        // attempted.
        if (openUIPData == null) {
            return createAndShareResponse;
        }

        try {
            NICreateAndShareResponseData createAndShareResponseData = new NICreateAndShareResponseData();

            // 取得poiId
            if (openUIPData.has("poiId")) {
                createAndShareResponseData.setPoiId(openUIPData.getString("poiId"));
            }

            // 取得poiList
            if (openUIPData.has("poiList")) {
                // The list is created before the loop, so a poiList key that is present but empty
                // gives an empty list, while a missing key leaves the list null.
                createAndShareResponseData.setPoiList(new ArrayList<NINaviPoi>());
                List<NIOpenUIPData> poiList = openUIPData.getList("poiList");

                for (NIOpenUIPData poiData : poiList) {
                    NINaviPoi poi = new NINaviPoi();

                    // Each element wraps its POI under its own "poi" key. For example, two
                    // elements of the form {"poi":{...}} produce two NINaviPoi in the same order.
                    poi.fillOpenUIPData(poiData.getObject("poi"));

                    createAndShareResponseData.getPoiList().add(poi);
                }
            }
            // Data is attached only here, after all fields have parsed, so a parse failure never
            // leaves a half-filled data object on the response.
            createAndShareResponse.setData(createAndShareResponseData);
        } catch (JSONException e) {
            // JSON解析异常
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }

        return createAndShareResponse;
    }
}
