/*
 * Response data bean with no fields of its own beyond what NIJsonBaseResponseData provides.
 */
package com.qualatra.vw.net.business.event.pri.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIUpdatePriEventResponseData extends NIJsonBaseResponseData {

	public NIUpdatePriEventResponseData() {
		super();
	}	
	

}
