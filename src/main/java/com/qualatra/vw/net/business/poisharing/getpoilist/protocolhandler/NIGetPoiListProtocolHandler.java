/*
 * Serializes POI list queries to JSON and parses list replies for the protocol layer. build always
 * writes userId and adds page, size and sortType only when they differ from their unset markers.
 * parseBody reads the total count and then wraps each entry of poiList into an NINaviPoi. Errors
 * from the JSON helpers are logged and surfaced as NIBusinessException, with 401 for a bad request
 * and 503 for a malformed reply.
 */
package com.qualatra.vw.net.business.poisharing.getpoilist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.getpoilist.bean.NIGetPoiListRequestData;
import com.qualatra.vw.net.business.poisharing.getpoilist.bean.NIGetPoiListResponse;
import com.qualatra.vw.net.business.poisharing.getpoilist.bean.NIGetPoiListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetPoiListProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIGetPoiListProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The request must carry NIGetPoiListRequestData. Otherwise the cast throws a
        // ClassCastException outside the catch below.
        NIGetPoiListRequestData requestData = (NIGetPoiListRequestData) request
                .getData();

        try {
            NIOpenUIPData jsonObject = new NIOpenUIPData();
            jsonObject.setString("userId", requestData.getUserId());
            // -1 marks page and size as unset, so they are omitted. For example, page 0 with size
            // -1 writes only userId and page.
            if(requestData.getPage() != -1)
                jsonObject.setInt("page", requestData.getPage());
            if(requestData.getSize() != -1)
                jsonObject.setInt("size", requestData.getSize());
            // A null sortType is likewise left out.
            if(requestData.getSortType() != null)
                jsonObject.setString("sortType", requestData.getSortType());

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
        NIGetPoiListResponse response = new NIGetPoiListResponse();

        if(jsonObject == null){
            return response;
        }

        try {
            NIGetPoiListResponseData data = new NIGetPoiListResponseData();
            // total is read first and unconditionally. If getInt throws a JSONException, the whole
            // parse fails with 503 and no partial data is returned.
            data.setTotal(jsonObject.getInt("total"));

            if(jsonObject.has("poiList")){
                // The list is created before the loop, so an empty poiList array gives an empty
                // list rather than null.
                data.setPoiList(new ArrayList<NINaviPoi>());
                List<NIOpenUIPData> poiList = jsonObject.getList("poiList");
                for(NIOpenUIPData poiObj : poiList){
                    NINaviPoi poi = new NINaviPoi();
                    // Each list entry nests its POI under its own poi key rather than being the
                    // POI object itself.
                    poi.fillOpenUIPData(poiObj.getObject("poi"));
                    data.getPoiList().add(poi);
                }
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
