package com.qualatra.vw.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

/**
 * Narrows the base response's data to the flash-light-synch type; getData casts, so data of
 * another type throws ClassCastException.
 */
public class NInvokeFlashLightSynchResponse extends NIFalBaseResponse {

	public void setData(NInvokeFlashLightSynchResponseData data) {
		super.setData(data);
	}

	@Override
	public NInvokeFlashLightSynchResponseData getData() {
		return (NInvokeFlashLightSynchResponseData) super.getData();
	}

}
