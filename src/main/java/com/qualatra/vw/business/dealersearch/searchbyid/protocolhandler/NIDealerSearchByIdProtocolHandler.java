/*
 * Converts between fetch-by-ID beans and NIOpenUIPData bodies. build sends a body holding only
 * dealerId. parseBody wraps the optional dealer object in an NIDealerSearchByIdResponse. A
 * JSONException from either step becomes an NIBusinessException that carries the localized message
 * and the original text.
 */
package com.qualatra.vw.business.dealersearch.searchbyid.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequestData;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponse;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponseData;

import org.json.JSONException;

/**
 * get dealer info by id
 */
public class NIDealerSearchByIdProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(final NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request must hold NIDealerSearchByIdRequestData, or this cast throws
        // ClassCastException.
        final NIDealerSearchByIdRequestData requestData = (NIDealerSearchByIdRequestData) request.getData();
        try
        {
            final NIOpenUIPData openUIPData = new NIOpenUIPData();

            // Unlike the search handler's fields, dealerId is written without a null check.
            openUIPData.setString("dealerId", requestData.getDealerid());

            // The body contains only the dealerId key.
            return openUIPData.toString();
        }
        catch (final JSONException e)
        {
            // Build failures are reported as an input parameter error.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                                          NIMessageResourceUtil
                                                  .getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(final NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // Created first, so a null body returns a response whose data is never set.
        final NIDealerSearchByIdResponse response = new NIDealerSearchByIdResponse();

        if (openUIPData != null)
        {
            try
            {
                // Data is set even when the dealer key is missing, so callers see non-null data
                // whose getDraler returns null.
                final NIDealerSearchByIdResponseData data = new NIDealerSearchByIdResponseData();

                if (openUIPData.has("dealer"))
                {
                    final NIDealerInfo draler = new NIDealerInfo();
                    draler.fillOpenUIPData(openUIPData.getObject("dealer"));
                    data.setDraler(draler);
                }
                response.setData(data);
            }
            catch (final JSONException e)
            {
                // A parse failure is reported with code 503 and the server-response error message.
                throw new NIBusinessException(
                        503,
                        NIMessageResourceUtil
                                .getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }

        // Only a parse failure throws; a null body and a body without a dealer both return
        // normally.
        return response;
    }

}
