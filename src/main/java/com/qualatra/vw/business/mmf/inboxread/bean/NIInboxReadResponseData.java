/*
 * Empty payload type; an inbox-read reply carries no fields beyond the base.
 */
package com.qualatra.vw.business.mmf.inboxread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIInboxReadResponseData extends NIJsonBaseResponseData {

}
