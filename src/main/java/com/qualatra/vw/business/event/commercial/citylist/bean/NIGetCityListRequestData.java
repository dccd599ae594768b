/*
 * Adds no fields; the request holds only its base paging data.
 */
package com.qualatra.vw.business.event.commercial.citylist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetCityListRequestData extends NIPageJsonBaseRequestData {
}
