/*
 * Turns about-me list requests into JSON and turns the server's reply back into typed data. build
 * always writes userId and adds expire, page and size only when they are set. parseBody converts
 * each dvcList entry into an NIForwardDvc and copies total. A JSONException becomes an
 * NIBusinessException: INPUT_PARAM_ERROR while building, RETURN_PROTOCOL_ERROR while parsing.
 */
package com.qualatra.vw.business.drivercha.aboutme.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.aboutme.bean.NIAboutDriverChaRequestData;
import com.qualatra.vw.business.drivercha.aboutme.bean.NIAboutDriverChaResponse;
import com.qualatra.vw.business.drivercha.aboutme.bean.NIAboutDriverChaResponseData;
import com.qualatra.vw.business.drivercha.tome.bean.NIForwardDvc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAboutDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIAboutDriverChaRequestData requestData = (NIAboutDriverChaRequestData) request.getData();
		NIOpenUIPData uipData = null;
		try {
			uipData = new NIOpenUIPData();
			uipData.setString("userId", requestData.getUserId());
			// A null expire leaves the key out of the JSON; it is not sent as null.
			if(requestData.getExpire()!=null)
			{uipData.setString("expire", requestData.getExpire());}
			// -1 means "not set": with page=-1 and size=20, only "size":20 is written. A page of 0
			// is still sent.
			if(requestData.getPage()!=-1)
			{uipData.setInt("page", requestData.getPage());}
			if(requestData.getSize()!=-1)
			{uipData.setInt("size", requestData.getSize());}
			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_param_error), 
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData uipBodyData) throws NIBusinessException {
		NIAboutDriverChaResponse response = new NIAboutDriverChaResponse();
		try {
			// A null body gives back a response whose data was never set.
			if (uipBodyData != null) {
				NIAboutDriverChaResponseData responseData = new NIAboutDriverChaResponseData();
				List<NIForwardDvc> dvcList = new ArrayList<NIForwardDvc>();
				List<NIOpenUIPData> openUIPDataList = uipBodyData.getList("dvcList");
				// Entries keep the server's order. If any read throws, the partial list is dropped
				// and only the exception leaves.
				for (NIOpenUIPData openUIPData : openUIPDataList) {
					NIForwardDvc info = new NIForwardDvc();
					info.fillOpenUIPData(openUIPData);
					dvcList.add(info);
				}
				responseData.setDvcList(dvcList);
				responseData.setTotal(uipBodyData.getInt("total"));

				response.setData(responseData);
			}
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), 
					e.getMessage());
		}
		return response;
	}

}
