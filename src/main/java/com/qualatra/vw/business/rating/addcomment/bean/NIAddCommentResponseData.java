/*
 * Adds one text field, the comment id, to NIJsonBaseResponseData; it is null until setCommentId is
 * called.
 */
package com.qualatra.vw.business.rating.addcomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddCommentResponseData extends NIJsonBaseResponseData {
	private String commentId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
