/*
 * Serializes an inbox-read request, made of a user id and a list of MMF ids, into an OpenUIP
 * string, and ignores the reply body. build wraps each id in its own object under "MMFId" and
 * stores these objects as "idList". A JSON error there becomes an input-parameter business
 * exception.
 */
package com.qualatra.vw.business.mmf.inboxread.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.inboxread.bean.NIInboxReadRequestData;
import com.qualatra.vw.business.mmf.inboxread.bean.NIInboxReadResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxReadProtocoHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIInboxReadRequestData data = (NIInboxReadRequestData) request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", data.getUserId());
			List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();
			ArrayList<String> ids = data.getMmfIdList();
			// A null id list is still sent, as an empty idList rather than being left out; for
			// example, no ids gives an idList with zero entries.
			if(ids != null) {
				for(int i=0; i<ids.size(); i++) {
					NIOpenUIPData singleData = new NIOpenUIPData();
					singleData.setString("MMFId", ids.get(i));
					list.add(singleData);
				}
			}
			openUIPData.setList("idList", list);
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
		// The body is never read, even when null, so the response always comes back with no data
		// set.
		return new NIInboxReadResponse();
	}

}
