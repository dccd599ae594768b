/*
 * Builds the by-id lookup body from the dealer id and reads the reply's dealer object into an
 * NIDealerSearchByIdResponse. Both directions log JSON errors and rethrow them as
 * NIBusinessException, with an input-parameter code when building and a protocol-error code when
 * parsing.
 */
package com.qualatra.vw.net.business.dealersearch.searchbyid.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDealerInfo;
import com.qualatra.vw.net.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequestData;
import com.qualatra.vw.net.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponse;
import com.qualatra.vw.net.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIDealerSearchByIdProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIDealerSearchByIdProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request must hold non-null NIDealerSearchByIdRequestData, since the cast and the
        // getter rely on it.
        NIDealerSearchByIdRequestData requestData = (NIDealerSearchByIdRequestData) request.getData();

        try
        {
            NIOpenUIPData data = new NIOpenUIPData();
            
            // The id is written without a null check, so a null id is handled however setString
            // treats it.
            data.setString("dealerId", requestData.getDealerid());

            return data.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);

            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException
    {
        // A null body yields a bean with no data set here; a body without a dealer entry yields
        // data whose dealer is null.
        NIDealerSearchByIdResponse bean = new NIDealerSearchByIdResponse();

        if (data != null)
        {
            try
            {
                NIDealerSearchByIdResponseData responseData = new NIDealerSearchByIdResponseData();
                
                if (data.has("dealer")) {
                    NIDealerInfo dealer = new NIDealerInfo();
                    // NIDealerInfo fills itself from the nested object, the same way search
                    // results read their dealer entries.
                    dealer.fillOpenUIPData(data.getObject("dealer"));
                    responseData.setDraler(dealer);
                }
                
                bean.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);

                // The parser's message is logged first and then passed on as the exception's third
                // argument.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return bean;
    }

}
