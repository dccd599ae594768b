/*
 * Carries a list of NICommentInfo entries and a separate total count.
 */
package com.qualatra.vw.business.rating.getcommentlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import java.util.List;

public class NICommentListResponseData extends NIJsonBaseResponseData {
	private List<NICommentInfo> commentList;
	/**
	 * Set on its own and never derived from commentList's size; it reads 0 until set.
	 */
	private int total;

	public List<NICommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<NICommentInfo> commentList) {
		this.commentList = commentList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
