/*
 * Wraps a delete-comment request so that getData returns the payload already cast to
 * NIDeleteCommentRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.daletecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDeleteCommentRequest extends NIJsonBaseRequest {

	@Override
	public NIDeleteCommentRequestData getData() {
		return (NIDeleteCommentRequestData) super.getData();
	}

	public void setData(NIDeleteCommentRequestData data) {
		this.data = data;
	}
}
