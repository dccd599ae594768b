/*
 * Data type for a flash-light-synch response; it declares no fields.
 */
package com.qualatra.vw.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NInvokeFlashLightSynchResponseData extends NIFalBaseResponseData {

}
