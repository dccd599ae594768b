/*
 * Carries no fields; it is attached only when a reply body was received.
 */
package com.qualatra.vw.net.business.event.common.handleevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIHandleEventResponseData extends NIJsonBaseResponseData{
}
