/*
 * Empty payload type; an update-event response carries one only when the reply had a body.
 */
package com.qualatra.vw.business.event.pri.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIUpdatePriEventResponseData extends NIJsonBaseResponseData{
	
}
