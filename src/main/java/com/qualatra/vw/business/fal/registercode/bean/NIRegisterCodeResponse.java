/*
 * Response type for the register code call, adding nothing to NIFalBaseResponse.
 */
package com.qualatra.vw.business.fal.registercode.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIRegisterCodeResponse extends
		NIFalBaseResponse {

}
