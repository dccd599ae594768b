/*
 * Typed wrapper over the FAL base response whose getData casts the stored payload to
 * NIAuthenticateResponseData, throwing ClassCastException for any other type.
 */
package com.qualatra.vw.business.fal.authenticate.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIAuthenticateResponse extends NIFalBaseResponse {

	public NIAuthenticateResponseData getData(){
		return (NIAuthenticateResponseData)super.getData();
	}
	
	public void setData(NIAuthenticateResponseData data){
		super.setData(data);
	}
}
