/*
 * Mark-read response data; it adds nothing to its base.
 */
package com.qualatra.vw.business.event.common.markread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIMarkReadResponseData extends NIJsonBaseResponseData {

}
