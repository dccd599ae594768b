/*
 * Wraps a comment-list reply so that getData returns the payload cast to
 * NICommentListResponseData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.rating.getcommentlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NICommentListResponse extends NIJsonBaseResponse {

	@Override
	public NICommentListResponseData getData() {
		return (NICommentListResponseData) super.getData();
	}

	public void setData(NICommentListResponseData data) {
		this.data = data;
	}
}
