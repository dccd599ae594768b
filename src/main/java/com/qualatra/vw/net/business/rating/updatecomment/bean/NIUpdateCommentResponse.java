/*
 * Response wrapper that narrows the inherited data to NIUpdateCommentResponseData, casting in its
 * getter and typing its setter to match.
 */
package com.qualatra.vw.net.business.rating.updatecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIUpdateCommentResponse  extends NIJsonBaseResponse{
	@Override
	public NIUpdateCommentResponseData getData() {
		return (NIUpdateCommentResponseData) super.getData();
	}
	
	public void setData(NIUpdateCommentResponseData data) {
		this.data = data;
	}
	
}
