/*
 * Converts between dealer search beans and NIOpenUIPData bodies. build writes only the request
 * fields that are set, and treats null strings and -1 numbers as unset. parseBody turns the reply
 * into an NIDealerSearchResponse holding a list of NISearchResult entries and a total. Any
 * JSONException becomes an NIBusinessException: INPUT_PARAM_ERROR while building and
 * RETURN_PROTOCOL_ERROR while parsing, each with the original message attached.
 */
package com.qualatra.vw.business.dealersearch.search.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchRequestData;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchResponse;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchResponseData;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * searching dealer's protocol handler
 */
public class NIDealerSearchProtocolHandler extends NIJsonBaseProtocolHandler
{

    /*
     * Use the NIOpenUIPData class to build
     * the body of the request
     *
     * @see com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler#build
     * (com.qualatra.vw.business.base.bean.NIJsonBaseRequest)
     */
    @Override
    public String build(final NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request must carry NIDealerSearchRequestData, or this cast throws
        // ClassCastException; null data fails at the first getter below.
        final NIDealerSearchRequestData requestData = (NIDealerSearchRequestData) request.getData();
        try
        {
            final NIOpenUIPData openUIPData = new NIOpenUIPData();

            // Null strings leave the key out of the body entirely rather than sending an empty
            // value.
            if (requestData.getLon() != null)
            {
                openUIPData.setString(
                        "lon", requestData.getLon());
            }

            if (requestData.getLat() != null)
            {
                openUIPData.setString(
                        "lat", requestData.getLat());
            }

            // -1 marks an unset number: a radius of 5000 is sent as "radius": 5000, -1 is omitted,
            // and 0 is still sent.
            if (requestData.getRadius() != -1)
            {
                openUIPData.setInt(
                        "radius", requestData.getRadius());
            }

            if (requestData.getProvince() != null)
            {
                // Province, city and keyword go through setBstr, while lon, lat and sortType go
                // through setString.
                openUIPData.setBstr(
                        "provinceCode", requestData.getProvince());
            }

            if (requestData.getCity() != null)
            {
                openUIPData.setBstr("cityCode", requestData.getCity());
            }

            if (requestData.getKeyword() != null)
            {
                openUIPData.setBstr("keyword", requestData.getKeyword());
            }

            if (requestData.getSortType() != null)
            {
                openUIPData.setString(
                        "sortType", requestData.getSortType());
            }

            // Page and size follow the same -1 rule as radius.
            if (requestData.getPage() != -1)
            {
                openUIPData.setInt(
                        "page", requestData.getPage());
            }

            if (requestData.getSize() != -1)
            {
                openUIPData.setInt(
                        "size", requestData.getSize());
            }
            // The serialised body is the whole of build's result; the header is not written here.
            return openUIPData.toString();
        }
        catch (final JSONException e)
        {
            // Failures while writing the body are reported as an input problem with the localized
            // parameter-error message.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                                          NIMessageResourceUtil
                                                  .getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    /*
     * Use the NIOpenUIPData class encapsulation response body
     *
     * @see
     * com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler
     * #parseBody(com.qualatra.vw.business.base.bean.NIOpenUIPData)
     */
    @Override
    public NIJsonBaseResponse parseBody(final NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // Created before the null check, so a null body still returns a response, just with no
        // data set.
        final NIDealerSearchResponse response = new NIDealerSearchResponse();
        try
        {
            if (openUIPData != null)
            {

                final NIDealerSearchResponseData data = new NIDealerSearchResponseData();

                // The list is created before the key check, so a reply without dealerList gives an
                // empty list, not null.
                data.setDealerList(new ArrayList<>());
                if (openUIPData.has("dealerList"))
                {
                    // Each entry becomes one NISearchResult, added in the order the server sent
                    // them.
                    for (final NIOpenUIPData dealerData : openUIPData.getList("dealerList"))
                    {
                        final NISearchResult result = new NISearchResult();
                        // A missing distance or angle leaves that field at its default value.
                        if (dealerData.has("distance"))
                        {
                            result.setDistance(dealerData.getInt("distance"));
                        }

                        if (dealerData.has("angle"))
                        {
                            result.setAngle(dealerData.getInt("angle"));
                        }
                        if (dealerData.has("dealer"))
                        {
                            // The nested dealer object fills its own NIDealerInfo; with no dealer
                            // key, draler stays unset on the result.
                            final NIDealerInfo draler = new NIDealerInfo();
                            draler.fillOpenUIPData(dealerData.getObject("dealer"));
                            result.setDraler(draler);
                        }
                        data.getDealerList().add(result);
                    }
                }
                // total is read without a has check, unlike the other keys; a JSONException here
                // is reported as a protocol error like any other in this block.
                data.setTotal(openUIPData.getInt("total"));
                // Data is attached only after the whole body has been read, so a parse failure
                // never returns a partly filled response.
                response.setData(data);
            }

        }
        catch (final JSONException e)
        {
            // Failures while reading the reply use the server-response error message.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                                          NIMessageResourceUtil
                                                  .getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }

        return response;
    }
}
