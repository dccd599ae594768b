/*
 * Response payload type for POI deletion; it adds no fields to NIFalBaseResponseData.
 */
package com.qualatra.vw.net.business.fal.deletepoi.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIDeletePoiResponseData extends NIFalBaseResponseData {

}
