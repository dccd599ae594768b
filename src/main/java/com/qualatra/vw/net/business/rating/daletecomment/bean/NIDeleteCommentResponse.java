/*
 * Wraps a delete-comment reply so that getData returns the payload cast to
 * NIDeleteCommentResponseData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.daletecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDeleteCommentResponse extends NIJsonBaseResponse {

	@Override
	public NIDeleteCommentResponseData getData() {
		return (NIDeleteCommentResponseData) super.getData();
	}

	public void setData(NIDeleteCommentResponseData data) {
		this.data = data;
	}
}
