/*
 * Holds the five string fields of a GetJobStatus request and exposes them to the SOAP serializer
 * by index. getPropertyCount, getProperty, setProperty and getPropertyInfo share one index order:
 * 0 AccountId, 1 TCUID, 2 VIN, 3 requestType, 4 EventTransId, all in the same namespace. Adding a
 * field means extending all four methods together, keeping that order.
 */
package com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class GetComfortJobStatusRequestData extends NIFalBaseRequestData {
	private String comfortJobAccountId;
	private String comfortJobTcuId;
	private String comfortJobVin;
	private String comfortRequestType;
	private String comfortEventTransId;
	

	/**
	 * This count must equal the number of indexed cases in the switches below, which run from 0 to
	 * 4.
	 */
	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * An index outside 0 to 4 yields null instead of an exception.
	 */
	@Override
	public Object getProperty(int index) {
		Object comfortJobStatusObj=null;
		switch (index) {

		case 0:
			comfortJobStatusObj = this.comfortJobAccountId;
			break;
		case 1:
			comfortJobStatusObj = this.comfortJobTcuId;
			break;
		case 2:
			comfortJobStatusObj = this.comfortJobVin;
			break;
		case 3:
			comfortJobStatusObj = this.comfortRequestType;
			break;
		case 4:
			comfortJobStatusObj = this.comfortEventTransId;
			break;
		default:
			comfortJobStatusObj = null;
			break;
		}

		return comfortJobStatusObj;
	}

	/**
	 * Values are cast to String, so any other type throws ClassCastException; an unknown index is
	 * silently ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {

		case 0:
			this.comfortJobAccountId = (String) value;
			break;
		case 1:
			this.comfortJobTcuId = (String) value;
			break;
		case 2:
			this.comfortJobVin= (String) value;
			break;
		case 3:
			this.comfortRequestType= (String) value;
			break;
		case 4:
			this.comfortEventTransId= (String) value;
			break;
			
		default:
			break;
		}

	}

	/**
	 * Fills info with a string type, the wire element name and its namespace; for example, index 2
	 * yields element VIN. An unknown index leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) {
		switch (index) {
		case 0:

			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId",
					"http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "TCUID",
					"http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;

		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN",
					"http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
		case 3:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "requestType",
					"http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
			
		case 4:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "EventTransId",
					"http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;	
			
		default:
			break;
		}

	}



	public String getComfortJobAccountId() {
		return comfortJobAccountId;
	}



	public void setComfortJobAccountId(String comfortJobAccountId) {
		this.comfortJobAccountId = comfortJobAccountId;
	}



	public String getComfortJobTcuId() {
		return comfortJobTcuId;
	}



	public void setComfortJobTcuId(String comfortJobTcuId) {
		this.comfortJobTcuId = comfortJobTcuId;
	}



	public String getComfortJobVin() {
		return comfortJobVin;
	}



	public void setComfortJobVin(String comfortJobVin) {
		this.comfortJobVin = comfortJobVin;
	}



	public String getComfortRequestType() {
		return comfortRequestType;
	}



	public void setComfortRequestType(String comfortRequestType) {
		this.comfortRequestType = comfortRequestType;
	}
	public String getComfortEventTransId() {
		return comfortEventTransId;
	}
	public void setComfortEventTransId(String comfortEventTransId) {
		this.comfortEventTransId = comfortEventTransId;
	}
	
}
