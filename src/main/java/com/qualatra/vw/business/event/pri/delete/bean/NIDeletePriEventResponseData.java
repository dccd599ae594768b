/*
 * Empty payload type; a delete-event response carries one only when the reply had a body.
 */
package com.qualatra.vw.business.event.pri.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeletePriEventResponseData extends NIJsonBaseResponseData {

}
