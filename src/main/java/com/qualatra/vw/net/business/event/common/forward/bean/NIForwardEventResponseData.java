/*
 * Has no fields; it is set only to mark a non-null forward reply.
 */
package com.qualatra.vw.net.business.event.common.forward.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIForwardEventResponseData extends NIJsonBaseResponseData {

}
