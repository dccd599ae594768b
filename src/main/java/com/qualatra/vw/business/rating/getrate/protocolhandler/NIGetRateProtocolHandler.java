/*
 * Serializes a rate query and parses the rating summaries that come back. build turns each
 * NIDataInfo into an object holding dataType and dataId, and each user id string into an object
 * holding userId. It adds the idList and fUserIdList arrays only when their source lists are
 * non-empty. parseBody maps every rateList entry to an NIRateInfo, reading the optional numeric
 * fields and a nested friendRateList under has checks. JSONException becomes a 401
 * NIBusinessException in build and a 503 in parseBody.
 */
package com.qualatra.vw.business.rating.getrate.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.getrate.bean.NIDataInfo;
import com.qualatra.vw.business.rating.getrate.bean.NIFriendRate;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequestData;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateResponse;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateResponseData;
import com.qualatra.vw.business.rating.getrate.bean.NIRateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetRateProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
    	// The request must carry NIGetRateRequestData, because otherwise this cast throws
    	// ClassCastException outside the try block.
    	NIGetRateRequestData requestData = (NIGetRateRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // A null or empty idList adds no key at all, rather than an empty array.
            if (requestData.getIdList()!=null&&!requestData.getIdList().isEmpty()) {
            	// The list is presized to the source list, since exactly one object is added for
            	// each element.
            	List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>(requestData.getIdList().size());
            	// Each NIDataInfo becomes one object with dataType and dataId keys, and the source
            	// order is kept.
            	for (NIDataInfo dataType :requestData.getIdList()) {
            		NIOpenUIPData id = new NIOpenUIPData();
            		id.setString("dataType", dataType.getDataType());
            		id.setString("dataId", dataType.getDataId());
            		idList.add(id);
				}
            	openUIPData.setList("idList", idList);
			}
            if (requestData.getfUserIdList()!=null&&!requestData.getfUserIdList().isEmpty()) {
            	List<NIOpenUIPData> fUserIdList = new ArrayList<NIOpenUIPData>(requestData.getfUserIdList().size());
            	// Plain strings are wrapped one per object, so ids a and b go out as two entries,
            	// each with a userId key.
            	for (String fUserIdData :requestData.getfUserIdList()) {
            		NIOpenUIPData userId = new NIOpenUIPData();
            		userId.setString("userId", fUserIdData);
            		fUserIdList.add(userId);
				}
            	openUIPData.setList("fUserIdList", fUserIdList);
			}
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
    	NIGetRateResponse response = new NIGetRateResponse();
        try
        {
            if (openUIPData != null)
            {
            	NIGetRateResponseData data = new NIGetRateResponseData();
                
                //列表，可以取多维的列表
                if (openUIPData.has("rateList")) {
                	// Without a rateList key this list is never created, so getRateList returns
                	// null instead of an empty list.
                	List<NIRateInfo> rateList = new ArrayList<NIRateInfo>();
                	for (NIOpenUIPData rateData:openUIPData.getList("rateList")) {
						NIRateInfo rateInfo = new NIRateInfo();
						// dataType and dataId are read unconditionally, unlike the optional fields
						// below.
						rateInfo.setDataType(rateData.getString("dataType"));
						rateInfo.setDataId(rateData.getString("dataId"));
						// Each count is copied only when present, and a missing key leaves the int
						// at 0; an entry with only rate5Sum 3 gives rateArg 0 and rate1Sum to
						// rate4Sum 0.
						if (rateData.has("rateArg")) {
							rateInfo.setRateArg(rateData.getInt("rateArg"));
						}
						if (rateData.has("rate1Sum")) {
							rateInfo.setRate1Sum(rateData.getInt("rate1Sum"));
						}
						if (rateData.has("rate2Sum")) {
							rateInfo.setRate2Sum(rateData.getInt("rate2Sum"));
						}
						if (rateData.has("rate3Sum")) {
							rateInfo.setRate3Sum(rateData.getInt("rate3Sum"));
						}
						if (rateData.has("rate4Sum")) {
							rateInfo.setRate4Sum(rateData.getInt("rate4Sum"));
						}
						if (rateData.has("rate5Sum")) {
							rateInfo.setRate5Sum(rateData.getInt("rate5Sum"));
						}
						// The nested list is built and attached only when the key exists, so
						// friendRateList stays null otherwise.
						if (rateData.has("friendRateList")) {
							List<NIFriendRate> friendRateList = new ArrayList<NIFriendRate>();
							for(NIOpenUIPData friendRateData:rateData.getList("friendRateList")){
								NIFriendRate friendRate = new NIFriendRate();
								// Every friend field is optional and is left unset when its key is
								// missing, but the NIFriendRate is still added to the list.
								if (friendRateData.has("userId")) {
									friendRate.setUserId(friendRateData.getString("userId"));
								}
								if (friendRateData.has("grade")) {
									friendRate.setGrade(friendRateData.getString("grade"));
								}
								if (friendRateData.has("rateTime")) {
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
                // Data is attached whenever a body exists, even when the body had no rateList.
                response.setData(data);
            }
            return response;
        }catch (JSONException e)
        {
            throw new NIBusinessException(
                    503,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }

}
