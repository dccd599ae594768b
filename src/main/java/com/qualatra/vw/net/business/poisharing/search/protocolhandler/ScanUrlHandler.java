/*
 * Serializes a scan request into a form-style query string and parses the token-authenticated
 * reply into a ScanUrlResponse. build reads stubId, userId and lang from the request's
 * ScanUrlRequestData. parseBody(NITokenData) copies the optional errmsg, errcode and p2pdata
 * fields into a ScanUrlResponseData. Read failures are logged and rethrown as a protocol error.
 */
package com.qualatra.vw.net.business.poisharing.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.bean.NITokenData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonTokenBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.bean.ScanUrlRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.ScanUrlResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.ScanUrlResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class ScanUrlHandler extends NIJsonTokenBaseProtocolHandler {
    
   private static final String TAG = ScanUrlHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        StringBuffer params = new StringBuffer();
        // The cast assumes the request carries ScanUrlRequestData; any other data type fails here
        // with a ClassCastException.
        ScanUrlRequestData data = (ScanUrlRequestData) request.getData();
        // Values are appended as they are and in this fixed order, e.g.
        // stubId=s1&userId=u2&lang=en; a null String value appears as the text null.
        params.append("stubId=").append(data.getStubId())
              .append("&userId=").append(data.getUserId())
              .append("&lang=").append(data.getLang());
        return params.toString();
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException {
        return null;
    }

    @Override
    public NIJsonBaseResponse parseBody(NITokenData data) throws NIBusinessException {
        ScanUrlResponse response = new ScanUrlResponse();
        // A null body yields a response whose data was never set, so callers get an empty response
        // rather than an exception.
        if( data == null ){
            return response;
        }
        
        try {
            ScanUrlResponseData responseData = new ScanUrlResponseData();
            // Each key is copied only when present, so an absent key leaves that field at whatever
            // ScanUrlResponseData starts with.
            if( data.has("errmsg")){
                responseData.setErrmsg(data.getString("errmsg"));
            }
            if( data.has("errcode")){
                responseData.setErrcode(data.getInt("errcode"));
            }
            if( data.has("p2pdata")){
                responseData.setP2pdata(data.getString("p2pdata"));
            }

            response.setData(responseData);
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
        
        return response;
    }

}
