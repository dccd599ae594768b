package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

/**
 * Adds nothing to the base response; a distinct type for submit replies.
 */
public class NIPoiSubmitResponse extends NIFalBaseResponse {

}
