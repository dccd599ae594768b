/*
 * Names the comment to delete by its id, together with the user id of the caller, on top of
 * NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.rating.daletecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIDeleteCommentRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String commentId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
