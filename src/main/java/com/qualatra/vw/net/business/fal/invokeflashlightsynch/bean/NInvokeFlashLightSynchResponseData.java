/*
 * Data type for the flash-lights reply, adding nothing to its base class.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NInvokeFlashLightSynchResponseData extends NIFalBaseResponseData {

	public NInvokeFlashLightSynchResponseData() {
		super();
	}

}
