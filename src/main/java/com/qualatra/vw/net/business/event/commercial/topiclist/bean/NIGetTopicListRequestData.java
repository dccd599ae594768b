/*
 * Paged request with no fields of its own beyond NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.net.business.event.commercial.topiclist.bean;

import com.qualatra.vw.net.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetTopicListRequestData extends NIPageJsonBaseRequestData {
}
