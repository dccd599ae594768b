/*
 * Serializes a comment-list query and parses the returned comments. build copies userId, dataId
 * and dataType from NICommentListRequestData into an NIOpenUIPData, and adds page and size only
 * when they are not -1. parseBody turns each commentList entry into an NICommentInfo and then
 * reads the total count. Both methods wrap JSONException in NIBusinessException, using 401 when
 * building and 503 when parsing.
 */
package com.qualatra.vw.business.rating.getcommentlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentInfo;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListRequestData;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListResponse;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NICommentListProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
    	NICommentListRequestData requestData = (NICommentListRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setString("dataId", requestData.getDataId());
            openUIPData.setString("dataType", requestData.getDataType());
            // A value of -1 means not set, so with page 2 and size -1 the body carries a page key
            // but no size key.
            if(requestData.getPage()!=-1){
            	openUIPData.setInt("page", requestData.getPage());
            }
			if(requestData.getSize()!=-1){
				openUIPData.setInt("size", requestData.getSize());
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
    	NICommentListResponse response = new NICommentListResponse();
        try
        {
            // A null body returns the response with no data set.
            if (openUIPData != null)
            {
            	NICommentListResponseData data = new NICommentListResponseData();
            	// The list is created before the key check, so a reply without commentList still
            	// yields an empty list rather than none.
            	data.setCommentList(new ArrayList<NICommentInfo>());
            	if (openUIPData.has("commentList")) {
            		// Entries are appended in the order that getList returns them.
            		for(NIOpenUIPData commentData:openUIPData.getList("commentList")){
            			NICommentInfo comment = new NICommentInfo();
                		comment.setCommentId(commentData.getString("commentId"));
                		comment.setUserId(commentData.getString("userId"));
                		// userName and comment are read with getBstr and createTime with getTime,
                		// while the identifiers are read with getString.
                		comment.setUserName(commentData.getBstr("userName"));
                		comment.setOpenLevel(commentData.getString("openLevel"));
                		comment.setComment(commentData.getBstr("comment"));
                		comment.setCreateTime(commentData.getTime("createTime"));
                		data.getCommentList().add(comment);
            		}
				}
            	// total is read without a has check, unlike commentList, and any JSONException it
            	// raises becomes the 503 error below.
            	data.setTotal(openUIPData.getInt("total"));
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
