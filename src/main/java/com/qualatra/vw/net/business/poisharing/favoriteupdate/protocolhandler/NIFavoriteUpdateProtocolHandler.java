/*
 * Builds the request for updating a favorite POI and reads the POI id from the reply. build writes
 * userId and the POI's own UIP data under poi, adds the favorite type when it is set, and returns
 * the serialized node. parseBody reads poiId from a present body; a null body gives a response
 * with no data. JSON errors are logged and then mapped to an input-parameter error in build and a
 * server-response error in parseBody.
 */
package com.qualatra.vw.net.business.poisharing.favoriteupdate.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequestData;
import com.qualatra.vw.net.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateResponse;
import com.qualatra.vw.net.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 更新收藏协议处理类
 *
 */
public class NIFavoriteUpdateProtocolHandler extends NIJsonBaseProtocolHandler {

    /** TAG */
    private static final String TAG = NIFavoriteUpdateProtocolHandler.class.getSimpleName();


    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

        // Expects NIFavoriteUpdateRequestData; its poi is serialized through getOpenUIPData, so a
        // poi must be present.
        NIFavoriteUpdateRequestData requestData = (NIFavoriteUpdateRequestData)request.getData();

        try {
            NIOpenUIPData rootNode = new NIOpenUIPData();

            //userId,string
            rootNode.setString("userId", requestData.getUserId());

            //poi,object(POI对象)
            rootNode.setObject("poi", requestData.getPoi().getOpenUIPData());

            //type，收藏poi的类型，string
            if(requestData.getType() != null) {
                // type is optional: a null type leaves the key out of the body rather than sending
                // null.
                rootNode.setString("type", requestData.getType());
            }

            return rootNode.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }

    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {

        NIFavoriteUpdateResponse response = new NIFavoriteUpdateResponse();

        if(body != null) {
            try {
                NIFavoriteUpdateResponseData responseData = new NIFavoriteUpdateResponseData();
                // poiId is required in a present body; a JSONException while reading it becomes a
                // protocol error.
                responseData.setPoiId(body.getString("poiId"));
                response.setData(responseData);
                return response;
            } catch (JSONException e) {
                NILog.e(TAG, e.getMessage(), e);
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }

        return response;
    }

}
