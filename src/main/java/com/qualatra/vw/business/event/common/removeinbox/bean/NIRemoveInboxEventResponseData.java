/*
 * Payload type that adds no fields to the base response data.
 */
package com.qualatra.vw.business.event.common.removeinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIRemoveInboxEventResponseData extends NIJsonBaseResponseData {

}
