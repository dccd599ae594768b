/*
 * Response data type for the register code call, adding nothing to its base class.
 */
package com.qualatra.vw.business.fal.registercode.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIRegisterCodeResponseData extends
		NIFalBaseResponseData {

}
