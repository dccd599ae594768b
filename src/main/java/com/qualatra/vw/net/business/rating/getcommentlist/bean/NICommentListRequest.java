/*
 * Wraps a comment-list request so that getData returns the payload cast to
 * NICommentListRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.getcommentlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NICommentListRequest extends NIJsonBaseRequest {

	@Override
	public NICommentListRequestData getData() {
		return (NICommentListRequestData) super.getData();
	}

	public void setData(NICommentListRequestData data) {
		this.data = data;
	}
}
