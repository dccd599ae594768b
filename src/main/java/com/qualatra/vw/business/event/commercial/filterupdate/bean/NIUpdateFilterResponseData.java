/*
 * Carries no fields; its presence only marks that the update reply had a body.
 */
package com.qualatra.vw.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIUpdateFilterResponseData extends NIJsonBaseResponseData {

}
