/*
 * Request wrapper that narrows the inherited data to NIUpdateCommentRequestData, so its getter
 * casts and its setter accepts only that type.
 */
package com.qualatra.vw.net.business.rating.updatecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIUpdateCommentRequest extends NIJsonBaseRequest {

	@Override
	public NIUpdateCommentRequestData getData() {
		return (NIUpdateCommentRequestData) super.getData();
	}
	
	public void setData(NIUpdateCommentRequestData data) {
		this.data = data;
	}
	
	
}
