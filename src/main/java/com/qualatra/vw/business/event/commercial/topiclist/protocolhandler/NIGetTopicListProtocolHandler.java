/*
 * Converts a topic list request into a JSON body carrying optional page and size values, and turns
 * the reply into an NIGetTopicListResponse. parseBody maps each topicList entry to an NITopicInfo
 * and adds the total count. A JSONException becomes an NIBusinessException with code 401 while
 * building and code 503 while parsing.
 */
package com.qualatra.vw.business.event.commercial.topiclist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListRequestData;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListResponse;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListResponseData;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NITopicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetTopicListProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest aRequest) throws NIBusinessException {
		NIGetTopicListRequestData requestData = (NIGetTopicListRequestData) aRequest
				.getData();
		try {
			NIOpenUIPData aData = new NIOpenUIPData();

			// -1 means unset, so {page 2, size -1} builds a body with only "page":2.
			if (requestData.getPage() != -1) {
				aData.setInt("page", requestData.getPage());
			}
			if (requestData.getSize() != -1) {
				aData.setInt("size", requestData.getSize());
			}

			return aData.toString();

		} catch (JSONException e) {

			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData aResponseBody)
			throws NIBusinessException {
		NIGetTopicListResponse response = new NIGetTopicListResponse();

		try {
			if (aResponseBody != null) {
				NIGetTopicListResponseData data = new NIGetTopicListResponseData();
				// The list is created before the key check, so a reply without topicList still
				// gives an empty, non-null list.
				List<NITopicInfo> topicList = new ArrayList<NITopicInfo>();

				if (aResponseBody.has("topicList")) {
					for (NIOpenUIPData aData : aResponseBody.getList("topicList")) {
						NITopicInfo item = new NITopicInfo();
						// topicCode is read as a plain string, while title and description go
						// through getBstr; none of the three is checked with has first.
						item.setTopicCode(aData.getString("topicCode"));
						item.setTopicTitle(aData.getBstr("topicTitle"));
						item.setTopicDesc(aData.getBstr("topicDesc"));
						topicList.add(item);
					}
				}

				data.setTopicList(topicList);

				// total is copied only when present; otherwise the data object keeps 0.
				if (aResponseBody.has("total")) {
					data.setTotal(aResponseBody.getInt("total"));
				}

				response.setData(data);

			}
			// A null body returns the response with no data set.
			return response;
		} catch (JSONException e) {
			// Parsing errors are reported as code 503 with the server-response error message, and
			// the JSON error text is kept as detail.
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

	}

}
