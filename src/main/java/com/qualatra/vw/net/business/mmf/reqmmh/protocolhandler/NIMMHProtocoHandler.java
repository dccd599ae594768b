/*
 * Turns an MMH request bean into a serialized NIOpenUIPData payload and wraps the server reply
 * into an NIMMHResponse. build reads the NIMMHRequestData held by the request and writes the user,
 * title, receiver list and lifetime, plus poi and description when present. It returns the
 * payload's string form, and a JSONException from any setter becomes an input-parameter
 * NIBusinessException. parseBody reads nothing from the reply body and only attaches an empty
 * response data object when a body is present.
 */
package com.qualatra.vw.net.business.mmf.reqmmh.protocolhandler;

import android.text.TextUtils;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIFriend;
import com.qualatra.vw.net.business.mmf.reqmmh.bean.NIMMHRequestData;
import com.qualatra.vw.net.business.mmf.reqmmh.bean.NIMMHResponse;
import com.qualatra.vw.net.business.mmf.reqmmh.bean.NIMMHResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIMMHProtocoHandler extends NIJsonBaseProtocolHandler {

    private final static String TAG = NIMMHProtocoHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

	// The cast assumes the request carries NIMMHRequestData. Any other data type throws
	// ClassCastException, and null data fails at the first getter; the JSONException handler below
	// catches neither.
	NIMMHRequestData requestData = (NIMMHRequestData) request.getData();

	try {
	    NIOpenUIPData tempOpenUIPData = new NIOpenUIPData();

	    tempOpenUIPData.setString("userId",
		    requestData.getUserId());
	    // userName is left out when null, while title on the next step is written unconditionally.
	    if (requestData.getUserName() != null) {
		tempOpenUIPData.setBstr("userName",
			requestData.getUserName());
	    }
	    tempOpenUIPData.setBstr("title", requestData.getTitle());

	    List<NIFriend> friendList = requestData.getFriendIdList();
	    List<NIOpenUIPData> receiverList = new ArrayList<NIOpenUIPData>();

	    // A null or empty friend list skips the loop, but an empty friendIds list is still written
	    // below, so that key is always present.
	    if (friendList != null && !friendList.isEmpty()) {

		int size = friendList.size();

		for (int i = 0; i < size; i++) {

		    NIFriend friend = friendList.get(i);

		    String id = "";
		    String name = "";

		    // A null entry still yields a receiver with empty id and name, so receiverList stays
		    // as long as friendList; for example [A, null] gives two entries, the second being
		    // friendId "" and friendName "".
		    if (friend != null) {

			id = friend.getFriendId();
			name = friend.getFriendName();

		    }

		    NIOpenUIPData data = new NIOpenUIPData();

		    data.setString("friendId", id);
		    data.setBstr("friendName", name);

		    receiverList.add(data);

		}
	    }

	    tempOpenUIPData
		    .setList("friendIds", receiverList);

	    // lifeTime is written even when it is zero, unlike NIResponseMMFProtocolHandler, which
	    // omits a zero value.
	    tempOpenUIPData.setLong("lifeTime",
		    requestData.getLifeTime());

	    if (requestData.getPoi() != null) {

		tempOpenUIPData.setObject("poi",
			requestData.getPoi().getOpenUIPData());
	    }

	    // TextUtils.isEmpty treats both null and "" as empty, so a blank description is omitted
	    // rather than sent as an empty field.
	    if (!TextUtils.isEmpty(requestData.getRequestDesc())) {
		tempOpenUIPData.setBstr("requestDesc",
			requestData.getRequestDesc());
	    }

	    return tempOpenUIPData.toString();

	} catch (JSONException e) {
	    NILog.e(TAG, e.getMessage(), e);
	    throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
		    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());

	}

    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIP)
	    throws NIBusinessException {

	NIMMHResponse response = new NIMMHResponse();

	// Without a body the response is returned with no data object set.
	if (openUIP == null) {
	    return response;
	}

	try {

	    // Nothing is read from openUIP, so the attached data object is empty and its presence only
	    // reflects that openUIP was non-null.
	    NIMMHResponseData responseData = new NIMMHResponseData();
	    response.setData(responseData);

	} catch (Exception e) {
	    NILog.e(TAG, e.getMessage(), e);
	    // Any exception here is reported as a server response error rather than an input error.
	    throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
		    NIMessageResourceUtil
			    .getMessage(R.string.error_server_response_error), e.getMessage());
	}

	return response;

    }
}
