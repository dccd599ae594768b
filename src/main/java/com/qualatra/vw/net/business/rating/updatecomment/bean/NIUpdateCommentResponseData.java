/*
 * An update-comment reply declares no fields of its own.
 */
package com.qualatra.vw.net.business.rating.updatecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIUpdateCommentResponseData extends NIJsonBaseResponseData {
	
}
