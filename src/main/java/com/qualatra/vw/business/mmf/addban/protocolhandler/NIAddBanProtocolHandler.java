/*
 * Serialises an add-ban request into a JSON body and builds the matching response object. build
 * puts the user ID at the top level and one entry per ban under "banList", each with its number
 * and, only when present, its name; any JSONException becomes an input-parameter business error.
 * parseBody reads no fields from the body: it attaches an empty response data object only when a
 * body was supplied.
 */
package com.qualatra.vw.business.mmf.addban.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequestData;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanResponse;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanResponseData;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddBanProtocolHandler extends NIJsonBaseProtocolHandler
{
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		// The cast assumes the request carries NIAddBanRequestData; any other data type fails here
		// with a ClassCastException before any JSON is built.
		NIAddBanRequestData requestData = (NIAddBanRequestData)request.getData();
		
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());

			List<NIOpenUIPData> listData = new ArrayList<NIOpenUIPData>();

			// Entries keep the order of the request's ban list, so two bans give a two-element
			// "banList" in the same order.
			for ( NIBanInfo info : requestData.getBanList() )
			{
				NIOpenUIPData ldata = new NIOpenUIPData();
				
				ldata.setString("banNumber", info.getBanNumber());
				
				if ( info.getBanName() != null )
				{
					// The optional name is sent encoded via setBstr
					ldata.setBstr("banName", info.getBanName());
				}
				
				listData.add(ldata);
			}

			openUIPData.setList("banList", listData);
			
			return openUIPData.toString();
		}
		catch (JSONException e)
		{
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException
	{
		NIAddBanResponse response = new NIAddBanResponse();
		
		if ( openUIPData != null )
		{
			NIAddBanResponseData data = new NIAddBanResponseData();

			response.setData(data);
		}
		
		return response;
	}

}
