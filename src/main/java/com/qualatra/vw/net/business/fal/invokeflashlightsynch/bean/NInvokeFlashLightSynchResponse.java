/*
 * Response holder for the flash-lights call. getData narrows the inherited data to this call's
 * data type, which the typed setData stores.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NInvokeFlashLightSynchResponse extends NIFalBaseResponse {
	public NInvokeFlashLightSynchResponse() {
		super();
	}

	@Override
	public NInvokeFlashLightSynchResponseData getData() {
		
		return  (NInvokeFlashLightSynchResponseData)super.getData();
	}

	public void setData(NInvokeFlashLightSynchResponseData data) {
		this.data = data;
	}
	
	

}
