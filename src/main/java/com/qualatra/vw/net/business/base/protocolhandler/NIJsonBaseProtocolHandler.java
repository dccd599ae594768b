/*
 * Base for JSON handlers whose replies carry a common header and an optional "r" body. parse reads
 * the header from the top-level object, wraps "r" in NIOpenUIPData on success, hands it to the
 * subclass's parseBody and then attaches the header. Subclasses also supply build for requests.
 * Unparsable text becomes an NIBusinessException with RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.base.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NIJsonBaseProtocolHandler {

	private static final String TAG = NIJsonBaseProtocolHandler.class.getSimpleName();

	public NIJsonBaseResponse parse(String json) throws NIBusinessException {

		try {
			JSONObject jsonObject = new JSONObject(json);
			NIJsonCommonResponseHeader header = new NIJsonCommonResponseHeader(jsonObject);
			NIOpenUIPData data = null;
			// parseBody gets null unless the header code is NAVINFO_RESULT_SUCCESS (0) and "r"
			// exists; a code of 1 or a missing "r" both give null, so subclasses must accept it.
			if (header.getCode() == NIBusinessConstant.NAVINFO_RESULT_SUCCESS &&
					jsonObject.has("r")){
				data = new NIOpenUIPData(jsonObject.getJSONObject("r"));
			}
			NIJsonBaseResponse res = parseBody(data);
			// The header is set only after parseBody returns, so parseBody cannot read it from the
			// response, and a null result is returned without one.
			if (res != null){
				res.setHeader(header);
			}
			return res;
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					"the response does not comply protocal");
		}
	}

	/**
	 * JSON封包
	 *
	 * @param niJsonBaseRequest
	 * @return
	 * @throws NIBusinessException
	 */
	public abstract String build(NIJsonBaseRequest niJsonBaseRequest) throws NIBusinessException;

	/**
	 * 响应体解析
	 *
	 * @param niOpenUIPData
	 * @return
	 * @throws NIBusinessException
	 */
	public abstract NIJsonBaseResponse parseBody(NIOpenUIPData niOpenUIPData)
			throws NIBusinessException;
}
