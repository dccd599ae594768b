/*
 * Typed response wrapper for comment updates: it stores NIUpdateCommentResponseData in the base
 * response and casts it back when read.
 */
package com.qualatra.vw.business.rating.updatecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIUpdateCommentResponse extends NIJsonBaseResponse {

	@Override
	public NIUpdateCommentResponseData getData() {
		return (NIUpdateCommentResponseData)super.getData();
	}

	public void setData(NIUpdateCommentResponseData data) {
		super.setData(data);
	}
	
}
