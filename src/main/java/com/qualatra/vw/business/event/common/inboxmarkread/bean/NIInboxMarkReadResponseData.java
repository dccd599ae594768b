/*
 * Inbox mark-read response data; it adds nothing to its base.
 */
package com.qualatra.vw.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIInboxMarkReadResponseData extends NIJsonBaseResponseData {

}
