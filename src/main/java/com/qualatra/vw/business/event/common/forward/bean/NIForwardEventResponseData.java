/*
 * Adds no fields to the base response data; only its presence is set.
 */
package com.qualatra.vw.business.event.common.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIForwardEventResponseData extends NIJsonBaseResponseData {
}
