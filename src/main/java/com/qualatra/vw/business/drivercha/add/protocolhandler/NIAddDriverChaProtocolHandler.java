/*
 * Builds the JSON for adding a driver challenge and reads back the new challenge's id. build puts
 * the dvc object under "dvc" and wraps each member id in its own object in "memberList". parseBody
 * reads "dvcId" into the response data. JSON failures become an NIBusinessException with an input
 * or protocol error code.
 */
package com.qualatra.vw.business.drivercha.add.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.add.bean.NIAddDriverChaRequestData;
import com.qualatra.vw.business.drivercha.add.bean.NIAddDriverChaResponse;
import com.qualatra.vw.business.drivercha.add.bean.NIAddDriverChaResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{

	@Override
	public String build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIAddDriverChaRequestData requestData = (NIAddDriverChaRequestData) request.getData();
		try {
			NIOpenUIPData uipData = new NIOpenUIPData();
			// getDvc() must not be null; a NullPointerException here is not caught by the
			// JSONException handler.
			uipData.setObject("dvc", requestData.getDvc().getOpenUIPData());
			List<NIOpenUIPData> listData=new ArrayList<NIOpenUIPData>();
			NIOpenUIPData memberIddata;
			// For example, ["a","b"] becomes [{"memberId":"a"},{"memberId":"b"}]. An empty list
			// sends an empty memberList, and a null list throws NullPointerException.
			for(String memberId:requestData.getMemberList())
			{
				memberIddata=new NIOpenUIPData();
				memberIddata.setString("memberId", memberId);
				listData.add(memberIddata);
			}
			uipData.setList("memberList", listData);
			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_param_error), 
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData uipBodyData) throws NIBusinessException {
		NIAddDriverChaResponse response = new NIAddDriverChaResponse();
		// With no body, the response is returned without data, so getData() on it yields nothing
		// set by this method.
		if (uipBodyData != null) {
			try {
				NIAddDriverChaResponseData responseData = new NIAddDriverChaResponseData();
				// If "dvcId" cannot be read, the JSONException becomes RETURN_PROTOCOL_ERROR and
				// no partial response is returned.
				responseData.setDvcId(uipBodyData.getString("dvcId"));
				
				response.setData(responseData);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), 
						e.getMessage());
			}
		}
		return response;
	}

}
