/*
 * Response data type that adds no members to its base.
 */
package com.qualatra.vw.net.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIInboxMarkReadResponseData extends NIJsonBaseResponseData{
}
