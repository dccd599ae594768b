package com.qualatra.vw.business.base.protocolhandler;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to build the request of Json
 * and to parse the response of Json
 * 
 */
public abstract class NIJsonBaseProtocolHandler
{
	/**
	 * To build the request for Json
	 * 
	 * @param request
	 *            Json request message
	 * @return Http post body
	 */
	public abstract String build(NIJsonBaseRequest request) throws NIBusinessException;

	/**
	 * To parse the body information of json
	 * 
	 * @param openUIPData
	 * 		NIOpenUIPData
	 */
	public abstract NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException;

	/**
	 * Builds the common header first, then passes the "r" object to parseBody. parseBody receives
	 * null when the code is non-zero or "r" is absent, so subclasses must accept null.
	 */
	public NIJsonBaseResponse parse(String json) throws NIBusinessException
	{
        try
        {
            JSONObject jsonObject = new JSONObject(json);

            NIJsonCommonResponseHeader header = new NIJsonCommonResponseHeader(jsonObject);
            
            NIOpenUIPData body = null;
            // Only code 0 reads the body.
            if(header.getCode() == 0)
            {
            	if(jsonObject.has("r"))
            	{
            		JSONObject bodyJson = jsonObject.getJSONObject("r");
                    body = new NIOpenUIPData(bodyJson);
            	}
            }

			NIJsonBaseResponse response = parseBody(body);
			// parseBody may return null. In that case the header is dropped and null is returned.
			if(response != null)
			{
				response.setHeader(header);
			}
			
			return response;
        }
        catch (JSONException e)
        {
            // Any JSONException in the block above, including one from the header constructor, is
            // reported as RETURN_PROTOCOL_ERROR.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
            		"\u5e94\u7b54\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f");
        }
	}
}
