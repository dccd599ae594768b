/*
 * Builds the JSON query for popular POIs and parses the matching reply. build copies each filter
 * that is set, skipping null strings and int fields equal to -1, so a request with nothing set
 * adds no fields. parseBody collects the entries of poiList into NINaviPoi objects and then reads
 * total. JSON errors are logged and rethrown as NIBusinessException, with 401 while building and
 * 503 while parsing.
 */
package com.qualatra.vw.net.business.poisharing.getpopularpois.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.getpopularpois.bean.NIGetPopularPoisRequestData;
import com.qualatra.vw.net.business.poisharing.getpopularpois.bean.NIGetPopularPoisResponse;
import com.qualatra.vw.net.business.poisharing.getpopularpois.bean.NIGetPopularPoisResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetPopularPoisProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIGetPopularPoisProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The request must carry NIGetPopularPoisRequestData. The cast fails otherwise, outside
        // the JSONException handler.
        NIGetPopularPoisRequestData requestData = (NIGetPopularPoisRequestData) request
                .getData();

        try {
            NIOpenUIPData jsonObject = new NIOpenUIPData();
            // Each text filter is sent only when non-null, so any subset of province, city, area,
            // position, keyword and category can be combined.
            if(requestData.getProvinceCode() != null)
                jsonObject.setString("provinceCode", requestData.getProvinceCode());
            if(requestData.getCityCode() != null)
                jsonObject.setString("cityCode", requestData.getCityCode());
            if(requestData.getArea() != null)
                jsonObject.setString("area", requestData.getArea());
            if(requestData.getCurrentPos() != null)
                jsonObject.setString("currentPos", requestData.getCurrentPos());
            // keyword is the only field written with setBstr, while the other text filters use
            // setString.
            if(requestData.getKeyword() != null)
                jsonObject.setBstr("keyword", requestData.getKeyword());
            if(requestData.getCategory() != null)
                jsonObject.setString("category", requestData.getCategory());
            // -1 is the unset marker for the four int fields. For example, sorttype 2, orderby -1,
            // page 1 and size -1 add only sorttype and page.
            if(requestData.getSorttype() != -1)
                jsonObject.setInt("sorttype", requestData.getSorttype());
            if(requestData.getOrderby() != -1)
                jsonObject.setInt("orderby", requestData.getOrderby());
            if(requestData.getPage() != -1)
                jsonObject.setInt("page", requestData.getPage());
            if(requestData.getSize() != -1)
                jsonObject.setInt("size", requestData.getSize());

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
        NIGetPopularPoisResponse response = new NIGetPopularPoisResponse();

        // A null reply returns a response with no data set, so callers must check getData.
        if(jsonObject == null){
            return response;
        }

        try {
            NIGetPopularPoisResponseData data = new NIGetPopularPoisResponseData();

            // Here poiList is parsed before total. If reading total throws, the list already built
            // is discarded together with the response.
            if(jsonObject.has("poiList")){
                data.setPoiList(new ArrayList<NINaviPoi>());
                List<NIOpenUIPData> poiList = jsonObject.getList("poiList");
                for(NIOpenUIPData poiObj : poiList){
                    NINaviPoi poi = new NINaviPoi();
                    // Each entry wraps its POI under a nested poi key, the same shape the list
                    // handler expects.
                    poi.fillOpenUIPData(poiObj.getObject("poi"));
                    data.getPoiList().add(poi);
                }
            }

            data.setTotal(jsonObject.getInt("total"));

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
