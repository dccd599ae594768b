/*
 * Empty typed payload for the mark-read reply; the handler never fills one.
 */
package com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIInboxPoiMarkReadResponseData extends NIJsonBaseResponseData {
}
