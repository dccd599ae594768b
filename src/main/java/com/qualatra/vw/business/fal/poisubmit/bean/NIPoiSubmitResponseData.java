/*
 * Response data for POI submit replies, adding nothing to NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIPoiSubmitResponseData extends NIFalBaseResponseData {

}
