/*
 * Adds no fields; the request carries only its base paging data.
 */
package com.qualatra.vw.business.event.commercial.topiclist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetTopicListRequestData extends NIPageJsonBaseRequestData {
}
