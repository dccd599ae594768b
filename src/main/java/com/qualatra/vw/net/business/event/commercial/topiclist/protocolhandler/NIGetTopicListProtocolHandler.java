/*
 * Turns a topic-list request into a JSON body and a server reply into a topic-list response. build
 * writes only the paging fields that are not -1. parseBody turns the optional "topicList" array
 * into NITopicInfo objects and copies the optional "total". On the way out a JSONException is
 * logged and rethrown as NIBusinessException with code 401, and on the way in with code 503. The
 * handler keeps no state between calls apart from the log tag.
 */
package com.qualatra.vw.net.business.event.commercial.topiclist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.topiclist.bean.NIGetTopicListRequestData;
import com.qualatra.vw.net.business.event.commercial.topiclist.bean.NIGetTopicListResponse;
import com.qualatra.vw.net.business.event.commercial.topiclist.bean.NIGetTopicListResponseData;
import com.qualatra.vw.net.business.event.commercial.topiclist.bean.NITopicInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetTopicListProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIGetTopicListProtocolHandler.class
            .getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request)
            throws NIBusinessException {
        // The cast assumes the request carries NIGetTopicListRequestData; any other data type
        // throws ClassCastException here, outside the try, so it is not turned into an
        // NIBusinessException.
        NIGetTopicListRequestData requestData = (NIGetTopicListRequestData) request
                .getData();
        try {
            NIOpenUIPData ouData = new NIOpenUIPData();
            // -1 means the paging field is not set
            if (requestData.getSize() != -1) {
                ouData.setInt(
                        "size",
                        requestData.getSize());
            }
            // Page is checked apart from size, so size 20 with page -1 gives a body holding only
            // "size", and both at -1 give an empty object.
            if (requestData.getPage() != -1) {
                ouData.setInt(
                        "page",
                        requestData.getPage());
            }
            return ouData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Code 401 marks a failure while building the request; the user-facing text comes from
            // error_param_error, and the JSON error text is kept as detail.
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData ouData)
            throws NIBusinessException {
        NIGetTopicListResponse response = new NIGetTopicListResponse();
        // A null body returns a response without any data set, unlike a present body, which always
        // gets a data object.
        if (ouData == null) {
            return response;
        }
        try {
            NIGetTopicListResponseData data = new NIGetTopicListResponseData();
            // The list is created before checking for "topicList", so a present body with no such
            // key still yields an empty, non-null list.
            List<NITopicInfo> topicList = new ArrayList<NITopicInfo>();
            if (ouData
                    .has("topicList")) {
                List<NIOpenUIPData> topicListUI = ouData
                        .getList("topicList");
                for (NIOpenUIPData topicInfoUI : topicListUI) {
                    NITopicInfo topicInfo = new NITopicInfo();
                    topicInfo
                            .setTopicCode(topicInfoUI
                                    .getString("topicCode"));
                    // Title and description are read with getBstr, while topicCode uses getString.
                    topicInfo
                            .setTopicTitle(topicInfoUI
                                    .getBstr("topicTitle"));
                    topicInfo.setTopicDesc(topicInfoUI
                            .getBstr("topicDesc"));
                    topicList.add(topicInfo);
                }
            }
            data.setTopicList(topicList);
            // "total" is set only when present, so when it is missing, data keeps whatever total
            // NIGetTopicListResponseData starts with.
            if (ouData
                    .has("total")) {
                int total = ouData
                        .getInt("total");
                data.setTotal(total);
            }
            response.setData(data);
            return response;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Code 503 marks a reply that could not be read; any topics parsed before the failure
            // are dropped, because the response is not returned.
            throw new NIBusinessException(
                    503,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }
}
