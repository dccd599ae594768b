/*
 * Serialises a request to add favourites and parses the ids the reply returns for them. build
 * writes the user id and, for each NIFavoritePoi, an object holding the point's own JSON plus an
 * optional type, collected under poiList. parseBody reads the optional idList array back into a
 * list of strings. JSON failures are logged, then mapped to an input-parameter error when building
 * and to a server-response error when parsing.
 */
package com.qualatra.vw.net.business.poisharing.favoriteadd.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddRequestData;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFavoriteAddProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIFavoriteAddProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // Assumes NIFavoriteAddRequestData was set on the request; any other type throws
        // ClassCastException here.
        NIFavoriteAddRequestData requestData = (NIFavoriteAddRequestData) request.getData();
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            List<NIOpenUIPData> list = new ArrayList<>();
            for (NIFavoritePoi fPoi : requestData.getPoiList()) {
                NIOpenUIPData openUIPData1 = new NIOpenUIPData();
                // getPoi must be non-null for every entry, otherwise a NullPointerException
                // escapes, since only JSONException is caught.
                openUIPData1.setObject("poi", fPoi.getPoi().getOpenUIPData());
                // A null type leaves the key out entirely instead of writing an explicit null.
                if (fPoi.getType() != null) {
                    openUIPData1.setString("type", fPoi.getType());
                }
                list.add(openUIPData1);
            }
            openUIPData.setList("poiList", list);
            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        NIFavoriteAddResponse response = new NIFavoriteAddResponse();
        // A null body gives a response with no data set and no error raised.
        if (openUIPData == null) {
            return response;
        }
        try {
            NIFavoriteAddResponseData data = new NIFavoriteAddResponseData();
            // idList is optional; when it is absent the data object is still attached but
            // setIdList is never called.
            if (openUIPData.has("idList")) {
                List<String> idList=new ArrayList<>();
                // Each element contributes its "poiId" value in array order, so
                // [{"poiId":"7"},{"poiId":"9"}] becomes ["7","9"].
                for(NIOpenUIPData data1:openUIPData.getList("idList")){
                    idList.add(data1.getString("poiId"));
                }
                data.setIdList(idList);
            }
            response.setData(data);
            return response;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }

}
