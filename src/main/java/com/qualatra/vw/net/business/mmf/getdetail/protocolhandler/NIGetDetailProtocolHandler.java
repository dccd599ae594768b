/*
 * Turns the MMF detail request into a body string and turns the server's reply body into an
 * NIGetDetailResponse. build reads mmfId from NIGetDetailRequestData and writes it as MMFId;
 * parseBody reads a fixed set of keys into a new NIGetDetailResponseData. Both methods log a
 * JSONException and rethrow it as NIBusinessException, with an input-parameter code in build and a
 * protocol code in parseBody.
 */
package com.qualatra.vw.net.business.mmf.getdetail.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.mmf.getdetail.bean.NIGetDetailRequestData;
import com.qualatra.vw.net.business.mmf.getdetail.bean.NIGetDetailResponse;
import com.qualatra.vw.net.business.mmf.getdetail.bean.NIGetDetailResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 获取MMF详细信息-协议处理
 */
public class NIGetDetailProtocolHandler extends NIJsonBaseProtocolHandler
{

    private static final String TAG = NIGetDetailProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast throws ClassCastException if the request carries another data type, and null
        // data gives a NullPointerException at getMmfId.
        NIGetDetailRequestData data = (NIGetDetailRequestData)request.getData();
        try
        {
            NIOpenUIPData body = new NIOpenUIPData();

            body.setString("MMFId", data.getMmfId());
            
            return body.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // Carries the localized parameter-error text together with the JSONException message.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // Created before the null check, so a null body still yields a response, one on which
        // setData is never called.
        NIGetDetailResponse baseResponse = new NIGetDetailResponse();
        
        if (openUIPData != null)
        {
            try
            {
                NIGetDetailResponseData responseData = new NIGetDetailResponseData();
                
                // MMFId, type, requestUserId, receiveUserId, createTime, lifeTime and
                // responseState are read without a has check, unlike the names, descriptions and
                // poi, which are read only when their key exists.
                responseData.setMmfId(openUIPData.getString("MMFId"));
                responseData.setType(openUIPData.getString("type"));
                responseData.setRequestUserId(openUIPData.getString("requestUserId"));
                
                if(openUIPData.has("requestUserName"))
                {
                    responseData.setRequestUserName(openUIPData.getBstr("requestUserName"));
                }
                responseData.setReceiveUserId(openUIPData.getString("receiveUserId"));
                
                if(openUIPData.has("receiveUserName"))
                {
                    responseData.setReceiveUserName(openUIPData.getBstr("receiveUserName"));
                }
                
                responseData.setCreateTime(openUIPData.getTime("createTime"));
                // The long lifeTime value is widened to the double field.
                responseData.setLifeTime(openUIPData.getLong("lifeTime"));
                responseData.setResponseState(openUIPData.getString("responseState"));
                
                if(openUIPData.has("poi"))
                {
                    // poi is read as a nested object and handed to NINaviPoi.fillOpenUIPData to
                    // populate its fields.
                    NINaviPoi poi = new NINaviPoi();
                    NIOpenUIPData objectUIPData = openUIPData.getObject("poi");
                    poi.fillOpenUIPData(objectUIPData);
                    responseData.setPoi(poi);
                }
                if(openUIPData.has("requestDesc"))
                {
                    responseData.setRequestDesc(openUIPData.getBstr("requestDesc"));
                }
                if(openUIPData.has("responseDesc"))
                {
                    responseData.setResponseDesc(openUIPData.getBstr("responseDesc"));
                }

                // Data is attached only after every read has succeeded; a failure skips this and
                // throws instead.
                baseResponse.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // Errors while reading the reply map to RETURN_PROTOCOL_ERROR with the
                // server-response error text, distinct from the INPUT_PARAM_ERROR used in build.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        
        }
        
        return baseResponse;
    }

}
