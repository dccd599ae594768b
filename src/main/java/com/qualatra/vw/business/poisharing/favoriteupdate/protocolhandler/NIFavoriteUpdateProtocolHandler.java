/*
 * Serializes a favorite update and reads back the resulting poi id. build writes userId, the poi's
 * own OpenUIP data under poi, and type only when it is non-null. parseBody copies poiId from the
 * reply into an NIFavoriteUpdateResponseData. The try block sits inside the null check, so a null
 * reply returns a response with no data set and never enters the parsing code.
 */
package com.qualatra.vw.business.poisharing.favoriteupdate.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequestData;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateResponse;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateResponseData;

import org.json.JSONException;

public class NIFavoriteUpdateProtocolHandler extends NIJsonBaseProtocolHandler
{

	@SuppressWarnings("deprecation")
	@Override
	public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
	{
		NIJsonBaseRequest request = jsonBaseRequest;
		NIFavoriteUpdateRequestData requestData = (NIFavoriteUpdateRequestData) request.getData();

		// requestData.getPoi() must be non-null, because its getOpenUIPData result is nested under
		// poi; a null there throws NullPointerException, which the JSONException handler does not
		// catch.
		try
		{
			// 生成主参数
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			// 必选
			openUIPData.setString("userId", requestData.getUserId());

			// 必选
			openUIPData.setObject("poi", requestData.getPoi().getOpenUIPData());

			// 根据条件选填
			if (requestData.getType() != null)
			{
				// A null type is omitted from the JSON rather than sent as an empty value.
				openUIPData.setString("type", requestData.getType());
			}

			return openUIPData.toString();

		}
		catch (JSONException e)
		{
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{
		NIFavoriteUpdateResponse response = new NIFavoriteUpdateResponse();

		if (openUIPData != null)
		{
			try
			{
				// 生成主参数
				NIFavoriteUpdateResponseData data = new NIFavoriteUpdateResponseData();

				// 必选
				data.setPoiId(openUIPData.getString("poiId"));

				response.setData(data);

			}
			catch (JSONException e)
			{
				// A JSONException from reading poiId is reported as RETURN_PROTOCOL_ERROR, so the
				// caller never gets data with a half-read id.
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}

		}

		return response;
	}

}
