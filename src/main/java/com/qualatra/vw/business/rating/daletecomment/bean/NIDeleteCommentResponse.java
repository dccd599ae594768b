/*
 * Typed delete-comment response: NIDeleteCommentProtocolHandler.parseBody fills it, and getData
 * casts the stored data back to NIDeleteCommentResponseData.
 */
package com.qualatra.vw.business.rating.daletecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteCommentResponse extends NIJsonBaseResponse
{
	public NIDeleteCommentResponse(){}
	
	@Override
	public NIDeleteCommentResponseData getData() {
		return (NIDeleteCommentResponseData) super.getData();
	}

	public void setData(NIDeleteCommentResponseData data)
	{
		super.setData(data);
	}
   
}
