/*
 * Builds the JSON body for fetching a comment list and parses the reply into
 * NICommentListResponseData. build always writes the user id, the data id and the data type. It
 * adds the paging fields only when they are not -1. parseBody copies each commentList entry into
 * an NICommentInfo and then reads total. A missing body yields a response with no data set, and a
 * JSON failure during parsing becomes a business error with code 503.
 */
package com.qualatra.vw.net.business.rating.getcommentlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.getcommentlist.bean.NICommentInfo;
import com.qualatra.vw.net.business.rating.getcommentlist.bean.NICommentListRequestData;
import com.qualatra.vw.net.business.rating.getcommentlist.bean.NICommentListResponse;
import com.qualatra.vw.net.business.rating.getcommentlist.bean.NICommentListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取评论列表
 */
public class NICommentListProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NICommentListProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest pRequest)
			throws NIBusinessException {

		// The request must carry NICommentListRequestData, because this cast fails for any other
		// payload type.
		NICommentListRequestData requestData = (NICommentListRequestData) pRequest
				.getData();

		try {
			NIOpenUIPData data = new NIOpenUIPData();

			data.setString("userId", requestData.getUserId());
			data.setString("dataId", requestData.getDataId());
			data.setString("dataType", requestData.getDataType());

			// A value of -1 marks a paging field as unset. For example, with page -1 and size 20,
			// the body gets a size key but no page key.
			if (requestData.getPage() != -1) {
				data.setInt("page", requestData.getPage());
			}

			if (requestData.getSize() != -1) {
				data.setInt("size", requestData.getSize());
			}

			return data.toString();

		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// A JSON failure while building is logged and reported as a parameter error with code
			// 401.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData pData)
			throws NIBusinessException {

		NICommentListResponse response = new NICommentListResponse();

		// When there is no body, the response is returned early with no data set, and nothing is
		// parsed.
		if (pData == null) {
			return response;
		}

		try {
			NICommentListResponseData data = new NICommentListResponseData();

			// The list starts out empty, so a reply without commentList still gives an empty list
			// rather than null.
			data.setCommentList(new ArrayList<NICommentInfo>());
			if (pData.has("commentList")) {
				for (NIOpenUIPData openData : pData.getList("commentList")) {

					NICommentInfo commentInfo = new NICommentInfo();
					commentInfo.setCommentId(openData.getString("commentId"));
					commentInfo.setUserId(openData.getString("userId"));
					// The user name and the comment text are read with getBstr, while the ids and
					// the level are read with getString.
					commentInfo.setUserName(openData.getBstr("userName"));
					commentInfo.setOpenLevel(openData.getString("openLevel"));
					commentInfo.setComment(openData.getBstr("comment"));
					commentInfo.setCreateTime(openData.getTime("createTime"));

					data.getCommentList().add(commentInfo);
				}
			}
			// total is read after the list and outside the has check. If this read throws
			// JSONException, the whole response is dropped, including any comments already parsed,
			// and the 503 below is raised instead.
			data.setTotal(pData.getInt("total"));
			response.setData(data);

		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// A parse failure is logged and reported as a server response error with code 503,
			// which is separate from the 401 that build uses.
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

		return response;
	}

}
