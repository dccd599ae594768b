/*
 * Empty response payload for accepting an inbox event; it has no fields of its own.
 */
package com.qualatra.vw.business.event.common.acceptinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAcceptInboxEventResponseData extends NIJsonBaseResponseData {

}
