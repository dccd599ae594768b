/*
 * Typed wrapper over the base JSON response whose getData casts the stored payload to
 * NIDeletePriEventResponseData, throwing ClassCastException for any other type.
 */
package com.qualatra.vw.business.event.pri.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeletePriEventResponse extends NIJsonBaseResponse {
	
	public NIDeletePriEventResponseData getData(){
		return (NIDeletePriEventResponseData)super.getData();
	}
	
	public void setData(NIDeletePriEventResponseData data){
		super.setData(data);
	}

}
