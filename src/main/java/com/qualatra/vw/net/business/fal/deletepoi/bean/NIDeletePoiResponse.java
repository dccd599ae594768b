/*
 * Concrete POI deletion response filled by NIDeletePoiProtocolHandler; it adds nothing to its
 * base.
 */
package com.qualatra.vw.net.business.fal.deletepoi.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIDeletePoiResponse extends NIFalBaseResponse {

}
