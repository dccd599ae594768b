/*
 * Serializes a rating query into a request body and maps the rating reply into response beans.
 * build reads the request's NIGetRateRequestData and writes an idList of dataType/dataId objects
 * and an fUserIdList of userId objects, leaving either key out when its source list is empty.
 * parseBody turns each rateList entry into an NIRateInfo with optional per-grade counts and a
 * nested friendRateList of NIFriendRate entries. A JSONException raised while building becomes an
 * NIBusinessException with INPUT_PARAM_ERROR, and one raised while parsing becomes
 * RETURN_PROTOCOL_ERROR, so callers can tell a bad request from a bad reply.
 */
package com.qualatra.vw.net.business.rating.getrate.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.getrate.bean.NIDataInfo;
import com.qualatra.vw.net.business.rating.getrate.bean.NIFriendRate;
import com.qualatra.vw.net.business.rating.getrate.bean.NIGetRateRequestData;
import com.qualatra.vw.net.business.rating.getrate.bean.NIGetRateResponse;
import com.qualatra.vw.net.business.rating.getrate.bean.NIGetRateResponseData;
import com.qualatra.vw.net.business.rating.getrate.bean.NIRateInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetRateProtocolHandler extends NIJsonBaseProtocolHandler {
    private static final String TAG = NIGetRateProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast happens before the try block, so data of any other type fails with a
        // ClassCastException rather than an NIBusinessException.
        NIGetRateRequestData requestData = (NIGetRateRequestData) request.getData();

        try {

            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // A null or empty list leaves the key out of the body entirely instead of sending an
            // empty array.
            if(requestData.getIdList() != null && !requestData.getIdList().isEmpty()){
                List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>(requestData.getIdList().size());
                for(NIDataInfo dataInfo : requestData.getIdList()){
                    NIOpenUIPData id = new NIOpenUIPData();
                    id.setString("dataType", dataInfo.getDataType());
                    id.setString("dataId", dataInfo.getDataId());
                    idList.add(id);
                }
                openUIPData.setList("idList", idList);
            }

            if(requestData.getfUserIdList() != null && !requestData.getfUserIdList().isEmpty()){
                List<NIOpenUIPData> fUserIdList = new ArrayList<NIOpenUIPData>(requestData.getfUserIdList().size());
                // Each plain user id string is wrapped in an object with a single "userId" key, so
                // two ids become [{"userId":a},{"userId":b}].
                for(String userIdData : requestData.getfUserIdList()){
                    NIOpenUIPData userId = new NIOpenUIPData();
                    userId.setString("userId", userIdData);
                    fUserIdList.add(userId);
                }
                openUIPData.setList("fUserIdList", fUserIdList);
            }

            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);

            // The localized message is for display, and the JSONException text is passed along as
            // detail for diagnosis.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        // The key is held in one local because both the has check and getList use it.
        final String friendRateKey = "friendRateList";

        NIGetRateResponse response = new NIGetRateResponse();

        // A missing body yields a response whose data was never set, unlike the path below, which
        // always sets data.
        if (null == openUIPData) {
            return response;
        }

        try {
            NIGetRateResponseData data = new NIGetRateResponseData();

            if(openUIPData.has("rateList")){
                List<NIRateInfo> rateList = new ArrayList<NIRateInfo>();
                for(NIOpenUIPData rateData : openUIPData.getList("rateList")){
                    NIRateInfo rateInfo = new NIRateInfo();
                    // dataType and dataId are read without a has check, while every later field is
                    // guarded and keeps the bean's default when absent.
                    rateInfo.setDataType(rateData.getString("dataType"));
                    rateInfo.setDataId(rateData.getString("dataId"));
                    if(rateData.has("rateArg")){
                        rateInfo.setRateArg(rateData.getInt("rateArg"));
                    }

                    if(rateData.has("rate1Sum")){
                        rateInfo.setRate1Sum(rateData.getInt("rate1Sum"));
                    }

                    if(rateData.has("rate2Sum")){
                        rateInfo.setRate2Sum(rateData.getInt("rate2Sum"));
                    }

                    if(rateData.has("rate3Sum")){
                        rateInfo.setRate3Sum(rateData.getInt("rate3Sum"));
                    }

                    if(rateData.has("rate4Sum")){
                        rateInfo.setRate4Sum(rateData.getInt("rate4Sum"));
                    }

                    if(rateData.has("rate5Sum")){
                        rateInfo.setRate5Sum(rateData.getInt("rate5Sum"));
                    }

                    // The friend list is built only when the key exists, so its absence leaves the
                    // rate's friend list unset rather than empty.
                    if(rateData.has(friendRateKey)){
                        List<NIFriendRate> friendRateList = new ArrayList<NIFriendRate>();
                        for(NIOpenUIPData friendRateData : rateData.getList(friendRateKey)){
                            NIFriendRate friendRate = new NIFriendRate();
                            if(friendRateData.has("userId")){
                                friendRate.setUserId(friendRateData.getString("userId"));
                            }
                            if(friendRateData.has("grade")){
                                friendRate.setGrade(friendRateData.getString("grade"));
                            }
                            if(friendRateData.has("rateTime")){
                                // rateTime is read with getTime, not getString, so the bean
                                // receives the time form that NIOpenUIPData produces.
                                friendRate.setRateTime(friendRateData.getTime("rateTime"));
                            }
                            friendRateList.add(friendRate);
                        }
                        rateInfo.setFriendRateList(friendRateList);
                    }

                    rateList.add(rateInfo);
                }

                data.setRateList(rateList);
            }


            // Data is attached even when rateList was absent, so callers receive a data object
            // without a rate list.
            response.setData(data);

            return response;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);

            // Reply-side failures use RETURN_PROTOCOL_ERROR and the server-response message, which
            // sets them apart from the request-side error above.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }
}
