/*
 * Response payload for comment updates; it carries no fields beyond the base response data.
 */
package com.qualatra.vw.business.rating.updatecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIUpdateCommentResponseData extends NIJsonBaseResponseData{
	
	public NIUpdateCommentResponseData() {
		super();
	}

}
