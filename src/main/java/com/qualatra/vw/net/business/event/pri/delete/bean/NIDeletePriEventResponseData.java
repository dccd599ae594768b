/*
 * Response data bean with no fields of its own; the delete handler creates it without reading the
 * reply.
 */
package com.qualatra.vw.net.business.event.pri.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIDeletePriEventResponseData extends NIJsonBaseResponseData {

	public NIDeletePriEventResponseData() {
		super();
	}	
	

}
