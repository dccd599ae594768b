/*
 * Response payload for inbox removal that adds no fields to the base response data.
 */
package com.qualatra.vw.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIInboxDeleteResponseData extends NIJsonBaseResponseData {

}
