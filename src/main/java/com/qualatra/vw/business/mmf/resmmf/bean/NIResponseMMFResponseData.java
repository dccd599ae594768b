/*
 * Empty payload type marking a parsed reply to an MMF response.
 */
package com.qualatra.vw.business.mmf.resmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIResponseMMFResponseData extends NIJsonBaseResponseData {

}
