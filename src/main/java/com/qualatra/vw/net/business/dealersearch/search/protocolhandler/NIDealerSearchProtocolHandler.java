/*
 * Converts a dealer search request into the JSON body, and the server's reply back into an
 * NIDealerSearchResponse. build copies each search parameter that is set into an NIOpenUIPData and
 * returns its string form. parseBody turns the reply's dealerList into NISearchResult entries and
 * copies the total. JSON errors on either side are logged and rethrown as NIBusinessException,
 * with an input-parameter code when building and a protocol-error code when parsing.
 */
package com.qualatra.vw.net.business.dealersearch.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDealerInfo;
import com.qualatra.vw.net.business.dealersearch.search.bean.NIDealerSearchRequestData;
import com.qualatra.vw.net.business.dealersearch.search.bean.NIDealerSearchResponse;
import com.qualatra.vw.net.business.dealersearch.search.bean.NIDealerSearchResponseData;
import com.qualatra.vw.net.business.dealersearch.search.bean.NISearchResult;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDealerSearchProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIDealerSearchProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Precondition: the request must hold non-null NIDealerSearchRequestData, since both the
        // cast and the getters below rely on it.
        NIDealerSearchRequestData requestData = (NIDealerSearchRequestData) request.getData();
        
        try
        {
            NIOpenUIPData data = new NIOpenUIPData();
            
            // A parameter is sent only when set: strings are skipped when null and numbers when
            // -1, so a request with nothing set adds no fields.
            if (requestData.getLon() != null) {
                data.setString("lon", requestData.getLon());
            }
            
            if (requestData.getLat() != null) {
                data.setString("lat", requestData.getLat());
            }

            // For example, radius 5000 adds a radius entry of 5000, while radius -1 leaves the key
            // out; zero is still sent.
            if (requestData.getRadius() != -1) {
                data.setInt("radius", requestData.getRadius());
            }
            
            // Province, city and keyword are written with setBstr, while lon, lat and sortType use
            // setString; the server keys are provinceCode and cityCode.
            if (requestData.getProvince() != null) {
                data.setBstr("provinceCode", requestData.getProvince());
            }

            if (requestData.getCity() != null) {
                data.setBstr("cityCode", requestData.getCity());
            }
            
            if (requestData.getKeyword() != null) {
                data.setBstr("keyword", requestData.getKeyword());
            }

            if (requestData.getSortType() != null) {
                data.setString("sortType", requestData.getSortType());
            }

            if (requestData.getPage() != -1) {
                data.setInt("page", requestData.getPage());
            }
            
            if (requestData.getSize() != -1) {
                data.setInt("size", requestData.getSize());
            }         

            return data.toString();
        }
        catch (JSONException e)
        {
            // The exception is logged before it is wrapped, and its message becomes the detail of
            // the business exception.
            NILog.e(TAG,e.getMessage(),e);
            
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException
    {
        // A null body returns a bean on which this method has set no data.
        NIDealerSearchResponse bean = new NIDealerSearchResponse();
        
        if (data != null)
        {
            try
            {
                NIDealerSearchResponseData responseData = new NIDealerSearchResponseData();

                // The list is attached before it is filled, so a reply without dealerList still
                // yields an empty, non-null list.
                List<NISearchResult> items = new ArrayList<NISearchResult>();
                responseData.setDealerList(items);
                
                if (data.has("dealerList")) {
                    // Each entry becomes one NISearchResult, kept in server order; distance, angle
                    // and dealer are each optional and stay unset when absent.
                    for (NIOpenUIPData item: data.getList("dealerList")) {
                        NISearchResult result = new NISearchResult();
                        
                        if (item.has("distance")) {
                            result.setDistance(item.getInt("distance"));
                        }
                        
                        if (item.has("angle")) {
                            result.setAngle(item.getInt("angle"));
                        }
                        
                        if (item.has("dealer")) {
                            NIDealerInfo dealer = new NIDealerInfo();
                            dealer.fillOpenUIPData(item.getObject("dealer"));
                            result.setDraler(dealer);
                        }
                        
                        items.add(result);
                    }
                }
                
                // Total is read without a has() check, unlike every other field in the reply.
                responseData.setTotal(data.getInt("total"));
            
                bean.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                
                // Any parse failure drops the partly filled data and surfaces as a protocol error.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return bean;
    }

}
