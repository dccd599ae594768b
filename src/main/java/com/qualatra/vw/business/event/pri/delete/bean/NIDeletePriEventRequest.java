/*
 * Typed wrapper over the base JSON request whose accessors cast the stored data to the
 * delete-event payload; a stored payload of another type makes getData throw ClassCastException.
 */
package com.qualatra.vw.business.event.pri.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeletePriEventRequest extends NIJsonBaseRequest {
	
	
	public NIDeletePriEventRequestData getData(){
		return (NIDeletePriEventRequestData)super.getData();
	}
	
	public void setData(NIDeletePriEventRequestData data){
		super.setData(data);
	}
}
