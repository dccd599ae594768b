/*
 * Builds a category-list request body from ter and optional paging, and parses the reply into
 * NICategoryListResponseData. Parsing checks each key with has() before reading it, so absent
 * fields keep their defaults instead of raising errors. Category names are read with getBstr.
 * Icons are decoded from Base64 into images, so the response carries ready images rather than
 * text. JSON failures become NIBusinessException with code 401 while building and 503 while
 * parsing.
 */
package com.qualatra.vw.business.drivingtips.categorylist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategory;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListRequestData;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListResponse;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListResponseData;
import com.qualatra.vw.core.util.NIBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NICategoryListProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NICategoryListRequestData requestData = (NICategoryListRequestData) request
				.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			// ter is written unconditionally, unlike page and size.
			openUIPData.setString("ter", requestData.getTer());
			// -1 means leave the key out; for example page 2 and size -1 add only "page".
			if (requestData.getPage() != -1) {
				openUIPData.setInt("page", requestData.getPage());
			}

			if (requestData.getSize() != -1) {
				openUIPData.setInt("size", requestData.getSize());
			}

			return openUIPData.toString();
		} catch (JSONException e) {
			// The literal 401 is passed as the business code, with the parameter-error string
			// resource as the user-facing message.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NICategoryListResponse response = new NICategoryListResponse();
		try {
			if (openUIPData != null) {
				NICategoryListResponseData data = new NICategoryListResponseData();

				// A missing categoryList leaves the list null rather than empty, so callers must
				// null-check getCategoryList.
				if (openUIPData.has("categoryList")) {
					List<NICategory> categoryList = new ArrayList<NICategory>();
					for (NIOpenUIPData categoryData : openUIPData
							.getList("categoryList")) {
						NICategory category = new NICategory();
						// Absent keys leave the category's code, name or icon unset; the entry is
						// still added to the list.
						if (categoryData.has("categoryCode")) {
							category.setCategoryCode(categoryData
									.getString("categoryCode"));
						}
						if (categoryData.has("categoryName")) {
							category.setCategoryName(categoryData
									.getBstr("categoryName"));
						}
						// Decoding runs once per category during parsing, so large icons add
						// directly to parse time.
						if (categoryData.has("icon")) {
							category.setIcon(NIBitmapUtils
									.base64ToImage(categoryData
											.getString("icon")));
						}

						categoryList.add(category);
					}
					data.setCategoryList(categoryList);
				}

				if (openUIPData.has("total")) {
					data.setTotal(openUIPData.getInt("total"));
				}

				response.setData(data);

			}

			return response;
		} catch (JSONException e) {
			// The literal 503 marks a malformed reply, with the server-response-error string
			// resource as the message.
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}
	}

}
