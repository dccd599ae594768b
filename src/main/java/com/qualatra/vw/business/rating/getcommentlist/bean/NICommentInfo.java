/*
 * One entry of a comment list: the comment id, its author (id and name), open level, text and
 * creation time.
 */
package com.qualatra.vw.business.rating.getcommentlist.bean;

import java.util.Date;

public class NICommentInfo {
	private String commentId;
	private String userId;
	private String userName;
	private String openLevel;
	private String comment;
	/**
	 * The getter and setter pass the same mutable Date reference along without copying, so a
	 * caller that changes it changes this entry.
	 */
	private Date createTime;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
