/*
 * Builds the request text for deleting favorite POIs and turns the server's reply into a response
 * object. build reads userId and the list of POI ids from the request data, nests each id in its
 * own object under poiIdList and returns the serialized node. A JSONException during building is
 * logged and rethrown as an input-parameter error. parseBody reads no fields from the body, so the
 * reply only shows whether a body came back.
 */
package com.qualatra.vw.net.business.poisharing.favoritedelete.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequestData;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 收藏删除协议处理类
 *
 */
public class NIFavoriteDeleteProtocolHandler extends NIJsonBaseProtocolHandler {
    /** TAG */
    private static final String TAG = NIFavoriteDeleteProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

        // The cast expects the request to carry NIFavoriteDeleteRequestData; any other type throws
        // ClassCastException, which the JSONException handler below does not catch.
        NIFavoriteDeleteRequestData requestData = (NIFavoriteDeleteRequestData)request.getData();

        try {
            NIOpenUIPData rootNode = new NIOpenUIPData();

            //userId,string
            rootNode.setString("userId", requestData.getUserId());

            //poiIdList,list
            List<NIOpenUIPData> poiIds = new ArrayList<NIOpenUIPData>();
            // Each id becomes its own object, so ids a and b give [{"poiId":a},{"poiId":b}];
            // duplicates stay as separate entries and an empty list gives an empty array.
            for( String poiId : requestData.getPoiIdList() ) {
                NIOpenUIPData node = new NIOpenUIPData();
                node.setString("poiId", poiId);
                poiIds.add(node);
            }

            rootNode.setList("poiIdList", poiIds);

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

        NIFavoriteDeleteResponse resp = new NIFavoriteDeleteResponse();

        // Data is attached only when a body is present; with a null body the response goes back
        // with no data set.
        if(body != null) {
            NIFavoriteDeleteResponseData data = new NIFavoriteDeleteResponseData();

            resp.setData(data);
        }

        return resp;
    }

}
