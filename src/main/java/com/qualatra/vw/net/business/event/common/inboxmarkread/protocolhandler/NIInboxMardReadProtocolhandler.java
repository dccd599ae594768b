/*
 * Serializes a mark-read request, a user id plus a list of forward ids, into a JSON body, and
 * answers any reply with an empty typed response. build wraps each id string in its own object
 * under idList; parseBody reads nothing from the body.
 */
package com.qualatra.vw.net.business.event.common.inboxmarkread.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequestData;
import com.qualatra.vw.net.business.event.common.inboxmarkread.bean.NIInboxMarkReadResponse;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxMardReadProtocolhandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIInboxMardReadProtocolhandler.class.getSimpleName();
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIInboxMarkReadRequestData requestData = (NIInboxMarkReadRequestData)request.getData();
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			openUIPData.setString("userId", requestData.getUserId());
			
			// idList is always sent; a null or empty id list yields an empty array, and ids
			// "a","b" become [{"forwardId":"a"},{"forwardId":"b"}].
			List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>();
			List<String> eventIdList = requestData.getEventIdList();
			if(eventIdList!=null){
				for(int i=0;i<eventIdList.size();i++){
					NIOpenUIPData idData = new NIOpenUIPData();
					idData.setString("forwardId", eventIdList.get(i));
					idList.add(idData);
				}
			}
			openUIPData.setList("idList", idList);

			return openUIPData.toString();
		}catch(JSONException e)
		{
			NILog.e(TAG, e.getMessage(),e);
			// JSON errors while building are logged and reported as INPUT_PARAM_ERROR with the
			// parameter error message.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
				NIMessageResourceUtil.getMessage(R.string.error_param_error),
				e.getMessage());
			
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		// The body is ignored, null included, so the returned response never has data set here.
		return new NIInboxMarkReadResponse();
	}


}
