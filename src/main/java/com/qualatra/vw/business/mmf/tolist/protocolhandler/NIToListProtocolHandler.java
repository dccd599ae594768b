/*
 * Builds the JSON body for fetching a user's MMF list and parses the reply into NIToListResponse.
 * build copies filters and paging from NIToListRequestData and leaves out any that are not set.
 * parseBody turns each entry of the MMFList array into an NIMMFInfo and keeps the server's total
 * beside the list. JSON errors become NIBusinessException: input errors when building, protocol
 * errors when parsing.
 */
package com.qualatra.vw.business.mmf.tolist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.tolist.bean.NIToListRequestData;
import com.qualatra.vw.business.mmf.tolist.bean.NIToListResponse;
import com.qualatra.vw.business.mmf.tolist.bean.NIToListResponseData;
import com.qualatra.vw.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取TOList列表协议处理器
 * 
 * 
 */
public class NIToListProtocolHandler extends NIJsonBaseProtocolHandler
{
	private static final String TAG = NIToListProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		NIToListRequestData requestData = (NIToListRequestData) request.getData();

		try
		{
			NIOpenUIPData data = new NIOpenUIPData();

			// userId is always written. type, responseState and sortType are written only when
			// they are not null.
			data.setString("userId", requestData.getUserId());

			if (requestData.getType() != null)
				data.setString("type", requestData.getType());

			if (requestData.getResponseState() != null)
				data.setString("responseState", requestData.getResponseState());

			// A value of -1 marks paging as unset. For example, with page 2 and size -1 the body
			// carries page but no size key.
			if (requestData.getPage() != -1)
				data.setInt("page", requestData.getPage());
			if (requestData.getSize() != -1)
				data.setInt("size", requestData.getSize());

			if (requestData.getSortType() != null)
				data.setString("sortType", requestData.getSortType());

			return data.toString();
		}
		catch (JSONException e)
		{
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{

		NIToListResponse response = new NIToListResponse();

		// A null body yields a reply without data rather than an error.
		if (null != openUIPData)
		{
			try
			{
				NIToListResponseData data = new NIToListResponseData();

				// The list is created before the loop, so an empty MMFList array gives an empty
				// list, not null.
				data.setMmfList(new ArrayList<NIMMFInfo>());
				List<NIOpenUIPData> mmfListData = openUIPData.getList("MMFList");
				for (NIOpenUIPData vehicleData : mmfListData)
				{
					NIMMFInfo mmfInfo = new NIMMFInfo();
					mmfInfo.fillOpenUIPData(vehicleData);
					data.getMmfList().add(mmfInfo);
				}

				// Data is attached to the response only after this point, so nothing parsed so far
				// is kept if an exception is thrown.
				data.setTotal(openUIPData.getInt("total"));

				response.setData(data);
			}
			catch (JSONException e)
			{
				// A parse failure is logged and rethrown as a protocol error, with the server
				// response error message.
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}

		return response;
	}

}
