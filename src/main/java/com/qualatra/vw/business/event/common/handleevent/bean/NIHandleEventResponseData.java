/*
 * Adds no fields to the base response data; only its presence is set.
 */
package com.qualatra.vw.business.event.common.handleevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIHandleEventResponseData extends NIJsonBaseResponseData {
}
