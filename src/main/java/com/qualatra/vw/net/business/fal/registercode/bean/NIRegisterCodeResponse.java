/*
 * Adds nothing to NIFalBaseResponse; gives registration results their own type.
 */
package com.qualatra.vw.net.business.fal.registercode.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIRegisterCodeResponse extends NIFalBaseResponse
{

}
