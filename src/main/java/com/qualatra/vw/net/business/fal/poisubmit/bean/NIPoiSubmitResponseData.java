/*
 * Response data type for POI submit; adds nothing to the inherited base fields.
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIPoiSubmitResponseData extends NIFalBaseResponseData {
}
