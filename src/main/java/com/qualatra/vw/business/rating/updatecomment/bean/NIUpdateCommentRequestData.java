/*
 * Holds an edit to an existing comment: the comment id, the editing user, and the new open level
 * and text, on top of NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.rating.updatecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIUpdateCommentRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String commentId;
	private String openLevel;
	private String comment;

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

	public String getOpenLevel() {
		return openLevel;
	}

	public void setOpenLevel(String openLevel) {
		this.openLevel = openLevel;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
