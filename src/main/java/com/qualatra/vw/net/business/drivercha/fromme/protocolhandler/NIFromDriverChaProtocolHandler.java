/*
 * Converts a request for a list of NIDvc entries into a string for the server, and turns the
 * server's reply into a typed response. build always writes userId, and writes expire, page and
 * size only when they hold a set value. parseBody turns each dvcList entry into an NIDvc and then
 * records total. Both methods log any JSONException and rethrow it as an NIBusinessException with
 * its own error code, so callers deal with one exception type.
 */
package com.qualatra.vw.net.business.drivercha.fromme.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDvc;
import com.qualatra.vw.net.business.drivercha.fromme.bean.NIFromDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.fromme.bean.NIFromDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.fromme.bean.NIFromDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;

import org.json.JSONException;

public class NIFromDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIFromDriverChaProtocolHandler.class.getSimpleName();

	/**
	 * build request parameter as String
	 */
	@Override
	public String build(NIJsonBaseRequest data) throws NIBusinessException {
		// The cast expects the request to carry NIFromDriverChaRequestData. Any other type throws
		// ClassCastException before the try, and that is not turned into an NIBusinessException.
		NIFromDriverChaRequestData requestData = (NIFromDriverChaRequestData) data.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			openUIPData.setString("userId", requestData.getUserId());
			if (requestData.getExpire() != null) {
				openUIPData.setString("expire", requestData.getExpire());
			}
			// For page and size, -1 means not set. For example, page 0 is sent, but page -1 leaves
			// the key out.
			if (requestData.getPage() != -1) {
				openUIPData.setInt("page", requestData.getPage());
			}
			if (requestData.getSize() != -1) {
				openUIPData.setInt("size", requestData.getSize());
			}

			
			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// Errors while building use INPUT_PARAM_ERROR, with a localized message and the
			// original message as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	/**
	 * parse response data as a object
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData jsonData) throws NIBusinessException {
		NIFromDriverChaResponse response = new NIFromDriverChaResponse();

		// A null body yields a response with no data attached, not an exception.
		if (jsonData != null) {
			try {

				NIFromDriverChaResponseData data = new NIFromDriverChaResponseData();

				// The list is created before the loop, so an empty dvcList gives an empty list
				// rather than null.
				data.setDvcList(new ArrayList<NIDvc>());
				for (NIOpenUIPData drvierchaInfo : jsonData.getList("dvcList")) {
					NIDvc info = new NIDvc();
					info.fillOpenUIPData(drvierchaInfo);
					data.getDvcList().add(info);
				}
				data.setTotal(jsonData.getInt("total"));
				
				// Data is attached only after total is read, so a failure in either step leaves
				// the response without data.
				response.setData(data);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				// Errors in the reply use RETURN_PROTOCOL_ERROR, which keeps bad server data apart
				// from the bad input reported by build.
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}

		return response;
	}

}
