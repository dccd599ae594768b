/*
 * Typed request wrapper for comment updates: it stores its payload in the base request and casts
 * it back to NIUpdateCommentRequestData when read.
 */
package com.qualatra.vw.business.rating.updatecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIUpdateCommentRequest extends NIJsonBaseRequest {

	@Override
	public NIUpdateCommentRequestData getData() {
		return (NIUpdateCommentRequestData)super.getData();
	}

	public void setData(NIUpdateCommentRequestData data) {
		super.setData(data);
	}

}
