/*
 * Response data type for the mark-read call; it adds nothing to its base class.
 */
package com.qualatra.vw.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIInboxPoiMarkReadResponseData extends NIJsonBaseResponseData{
	
}
