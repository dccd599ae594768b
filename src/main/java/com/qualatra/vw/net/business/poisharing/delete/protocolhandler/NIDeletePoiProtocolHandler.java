/*
 * Serialises a POI deletion request and builds its response. build writes userId plus a poiIdList
 * array with one object per NIDeletePoiInfo, then returns the JSON text. A JSONException there
 * becomes an input-parameter NIBusinessException. parseBody reads nothing from the body and only
 * attaches an empty response data object when a body exists.
 */
package com.qualatra.vw.net.business.poisharing.delete.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.delete.bean.NIDeletePoiInfo;
import com.qualatra.vw.net.business.poisharing.delete.bean.NIDeletePoiRequestData;
import com.qualatra.vw.net.business.poisharing.delete.bean.NIDeletePoiResponse;
import com.qualatra.vw.net.business.poisharing.delete.bean.NIDeletePoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 删除POI协议解析类
 */
public class NIDeletePoiProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIDeletePoiProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // 组织交互USER ID
        NIDeletePoiRequestData requestData = (NIDeletePoiRequestData) request.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());

            // Entries keep the input order. For example, infos (A, r1) and (B, r2) become
            // [{poiId:A, reason:r1}, {poiId:B, reason:r2}], and an empty input gives an empty
            // array.
            List<NIOpenUIPData> poiIdList = new ArrayList<NIOpenUIPData>();
            for(NIDeletePoiInfo deletePoiInfo : requestData.getPoiIdList()) {
                NIOpenUIPData deletePoiData = new NIOpenUIPData();
                deletePoiData.setString("poiId", deletePoiInfo.getPoiId());
                // The reason is written with setBstr rather than setString, unlike poiId.
                deletePoiData.setBstr("reason", deletePoiInfo.getReason());

                poiIdList.add(deletePoiData);
            }
            // The array is attached only after the loop, so a JSONException on any entry aborts
            // the whole body.
            openUIPData.setList("poiIdList", poiIdList);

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
        NIDeletePoiResponse deletePoiResponse = new NIDeletePoiResponse();
        // A null body leaves the response without a data object; any non-null body gets an empty
        // one.
        if (openUIPData != null) {
            // response body 数据
            NIDeletePoiResponseData deletePoiResponseData = new NIDeletePoiResponseData();
            deletePoiResponse.setData(deletePoiResponseData);
        }

        return deletePoiResponse;
    }
}
