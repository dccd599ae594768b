/*
 * Adds nothing to NIFalBaseResponseData; a distinct type for registration response data.
 */
package com.qualatra.vw.net.business.fal.registercode.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIRegisterCodeResponseData extends NIFalBaseResponseData
{

}
