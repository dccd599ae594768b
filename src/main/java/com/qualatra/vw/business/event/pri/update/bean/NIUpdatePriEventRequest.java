/*
 * Typed wrapper over the base JSON request whose accessors cast the stored data to
 * NIUpdatePriEventRequestData, throwing ClassCastException for any other type.
 */
package com.qualatra.vw.business.event.pri.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIUpdatePriEventRequest extends NIJsonBaseRequest {
	
	public NIUpdatePriEventRequestData getData(){
		return (NIUpdatePriEventRequestData)super.getData();		
	}
	
	public void setData(NIUpdatePriEventRequestData data){
		super.setData(data);
	}
}
