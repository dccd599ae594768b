/*
 * Serializes a mark-read request into an OpenUIP JSON string with userId and an "idList". The list
 * holds one object per forward id, each with a single "forwardId" key, in the order of the
 * request's list. The reply body is not inspected: parseBody returns a fresh response with no data
 * whatever it receives.
 */
package com.qualatra.vw.net.business.poisharing.markreadinboxpoi.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequestData;
import com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadResponse;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxPoiMarkReadProtocolhandler extends
		NIJsonBaseProtocolHandler {
	private static final String TAG = NIInboxPoiMarkReadProtocolhandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest msg)
			throws NIBusinessException {
		NIInboxPoiMarkReadRequestData data = (NIInboxPoiMarkReadRequestData) msg
				.getData();
		
		try {
			NIOpenUIPData protocolRequest = new NIOpenUIPData();
			protocolRequest.setString("userId", data.getUserId());
			List<NIOpenUIPData> protocolIdList = new ArrayList<NIOpenUIPData>();
			List<String> forwardIdList = data.getForwardIdList();
			// A null forward-id list still sends an empty idList instead of leaving the key out.
			if (forwardIdList != null) {
				for (int i=0; i<forwardIdList.size(); i++) {
					NIOpenUIPData protocolForwardId = new NIOpenUIPData();
					protocolForwardId.setString("forwardId", forwardIdList.get(i));
					protocolIdList.add(protocolForwardId);
				}
			}
			protocolRequest.setList("idList", protocolIdList);
		
			return protocolRequest.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// JSON failures are reported with the literal code 401 and the parameter-error
			// message, with the original exception text attached.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData protocolParams)
			throws NIBusinessException {
		// A null body is handled the same as any other, since protocolParams is never read.
		return new NIInboxPoiMarkReadResponse();
	}
}
