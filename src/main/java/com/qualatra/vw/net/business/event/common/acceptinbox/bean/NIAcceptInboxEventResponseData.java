/*
 * Has no fields; its presence alone marks a non-null accept-inbox reply.
 */
package com.qualatra.vw.net.business.event.common.acceptinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIAcceptInboxEventResponseData extends NIJsonBaseResponseData {

}
