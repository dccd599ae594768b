/*
 * Typed wrapper over the base JSON response whose getData casts the stored payload to
 * NIUpdatePriEventResponseData, throwing ClassCastException for any other type.
 */
package com.qualatra.vw.business.event.pri.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIUpdatePriEventResponse extends NIJsonBaseResponse{
	
	public NIUpdatePriEventResponseData getData(){
		return (NIUpdatePriEventResponseData)super.getData();
	}
	
	public void setData(NIUpdatePriEventResponseData data){
		super.setData(data);
	}

}
