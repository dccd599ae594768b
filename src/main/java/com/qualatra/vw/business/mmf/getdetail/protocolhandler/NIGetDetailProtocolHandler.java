/*
 * Turns a detail request for one MMF id into an outgoing OpenUIP string, and turns the returned
 * OpenUIP object into detail-response data. build reads the id from the request payload and writes
 * it under "MMFId". parseBody copies the required fields without checks and reads the optional
 * ones (user names, poi, descriptions) only when they are present. A JSON error in build is
 * rethrown as a business exception with the input-parameter code, and one in parseBody with code
 * 503.
 */
package com.qualatra.vw.business.mmf.getdetail.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.mmf.getdetail.bean.NIGetDetailRequestData;
import com.qualatra.vw.business.mmf.getdetail.bean.NIGetDetailResponse;
import com.qualatra.vw.business.mmf.getdetail.bean.NIGetDetailResponseData;

import org.json.JSONException;

public class NIGetDetailProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast assumes the request was filled with NIGetDetailRequestData; any other payload
		// type throws ClassCastException here.
		NIGetDetailRequestData data = (NIGetDetailRequestData)request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("MMFId", data.getMmfId());
			return openUIPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException {
        NIGetDetailResponse response = new NIGetDetailResponse();
        // A null body gives back a response with no data set rather than an error, so callers must
        // check the payload before using it.
        if(openUIPData != null) {
            try {
                NIGetDetailResponseData responseData = new NIGetDetailResponseData();
                responseData.setMmfId(openUIPData.getString("MMFId"));
                responseData.setType(openUIPData.getString("type"));
                responseData.setRequestUserId(openUIPData.getString("requestUserId"));
                // Optional fields are read only when has() reports them, while the unguarded reads
                // around them are treated as required.
                if(openUIPData.has("requestUserName")) {
                    responseData.setRequestUserName(openUIPData.getBstr("requestUserName"));
                }
                responseData.setReceiveUserId(openUIPData.getString("receiveUserId"));
                if(openUIPData.has("receiveUserName")) {
                    responseData.setReceiveUserName(openUIPData.getBstr("receiveUserName"));
                }
                responseData.setCreateTime(openUIPData.getTime("createTime"));
                responseData.setLifeTime(openUIPData.getLong("lifeTime"));
                responseData.setResponseState(openUIPData.getString("responseState"));
                // The nested poi object is fetched and handed to a fresh NINaviPoi, which fills
                // itself from it.
                if(openUIPData.has("poi")) {
                    NINaviPoi naviPoi = new NINaviPoi();
                    NIOpenUIPData poiData = openUIPData.getObject("poi");
                    naviPoi.fillOpenUIPData(poiData);
                    responseData.setPoi(naviPoi);
                }
                if(openUIPData.has("requestDesc")) {
                    responseData.setRequestDesc(openUIPData.getBstr("requestDesc"));
                }
                if(openUIPData.has("responseDesc")) {
                    responseData.setResponseDesc(openUIPData.getBstr("responseDesc"));
                }
                
                // Data is attached only once every field has been read; on a JSONException the
                // method throws and no response is returned.
                response.setData(responseData);
            } catch (JSONException e) {
                throw new NIBusinessException(503
                        , NIMessageResourceUtil.getMessage(R.string.error_server_response_error)
                        , e.getMessage());
            }
        }
        return response;
    }

}
