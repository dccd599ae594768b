/*
 * Typed comment-list response: NICommentListProtocolHandler.parseBody sets an
 * NICommentListResponseData, and getData casts it back to that type.
 */
package com.qualatra.vw.business.rating.getcommentlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICommentListResponse extends NIJsonBaseResponse
{
	public NICommentListResponse(){}
	
	@Override
	public NICommentListResponseData getData() {
		return (NICommentListResponseData) super.getData();
	}

	public void setData(NICommentListResponseData data)
	{
		super.setData(data);
	}
   
}
