/*
 * Holds the request fields in the order the serializer reads them by index: 0 AccountId, 1 TCUID
 * and 2 VIN come from the base class, and 3 EmailId and 4 EventTransactionId are kept here.
 * getProperty, getPropertyInfo and setProperty must all use the same index for each field, and
 * getPropertyCount must match how many indices there are.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * Class to hold the data for GetRecentVehicleStatusData request
 */
public class NIGetRecentVehicleStatusDataRequestData extends NIFalBaseRequestData
{
	private String  emailId;
	private String  eventTransactionId;


	/**
	 * Any index outside 0 to 4 returns null.
	 */
	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return this.getAccountId();

		case 1:
			return this.getTcuid();

		case 2:
			return this.getVin();

		case 3:
			return emailId;

		case 4:
			return eventTransactionId;

		default:
			return null;
		}
	}	


	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) 
	{
		// All five elements share this single namespace, so a field added later would need its own
		// case using it or another namespace.
		String BASE_URL_7 = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";

		// An index outside 0 to 4 leaves info unchanged.
		switch (index) {
		case 0:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId", BASE_URL_7);
			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "TCUID", BASE_URL_7);
			break;
		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN", BASE_URL_7);
			break;
		case 3:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "EmailId", BASE_URL_7);
			break;
		case 4:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "EventTransactionId", BASE_URL_7);
			break;

		default:
			break;
		}

	}


	/**
	 * Must equal the number of index cases, so adding a field means changing all four index
	 * methods together.
	 */
	@Override
	public int getPropertyCount() 
	{
		return 5;
	}
	

	// Implementation of the KvmSerializable interface
	@Override
	public void setProperty(int index, Object value) 
	{    
		// Each value is cast to String, so a value of another type throws ClassCastException.
		// Indices outside 0 to 4 are ignored.
		switch (index)
		{
		case 0:
			this.setAccountId((String) value);
			break;
		case 1:
			this.setTcuid((String) value);
			break;
		case 2:
			this.setVin((String) value);
			break;
		case 3:
			this.emailId = (String) value;
			break;
		case 4:
			this.eventTransactionId = (String) value;
			break;

		default:
			break;
		}

	}


	public String getEmailId() {
		return emailId;
	}


	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}


	public String getEventTransactionId() {
		return eventTransactionId;
	}


	public void setEventTransactionId(String eventTransactionId) {
		this.eventTransactionId = eventTransactionId;
	}

}
