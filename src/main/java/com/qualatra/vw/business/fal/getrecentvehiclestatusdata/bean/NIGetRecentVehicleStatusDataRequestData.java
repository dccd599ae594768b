/*
 * Carries the five string inputs of the recent-vehicle-status request and exposes them by index in
 * the form ksoap2 serialization uses. getPropertyCount fixes the range at 0 to 4. getProperty,
 * getPropertyInfo and setProperty must share one index order: 0 AccountId, 1 TCUID, 2 VIN, 3
 * EmailId, 4 EventTransactionId. This order differs from the order the fields are declared in.
 * Every element is typed as a string and uses the same namespace constant.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetRecentVehicleStatusDataRequestData extends NIFalBaseRequestData {

	private String accountId;

	private String vin;

	private String tcuid;

	private String emailId;

	private String eventTransactionId;

	/**
	 * Maps the index to its field; an index outside 0 to 4 falls to default and returns null, as
	 * does a field that was never set.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		String property = null;
		switch(index)
		{
			case 0:
				property = accountId;
				break;
			case 1:
				property = tcuid;
				break;
			case 2:
				property = vin;
				break;
			case 3:
				property = emailId;
				break;
			case 4:
				property = eventTransactionId;
				break;
			default:
				break;
		}
		result = property;
		return result;
	}

	/**
	 * Must equal the number of cases handled by the three index methods; changing one without the
	 * others would expose or hide elements.
	 */
	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Fills the supplied PropertyInfo with string type, element name and namespace for the index;
	 * the properties table is not read, and an unknown index leaves the PropertyInfo as passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch(index)
		{
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AccountId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TCUID";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "VIN";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EmailId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EventTransactionId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the value in the field for the index; a non-String value makes the cast throw
	 * ClassCastException, and unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			accountId = (String)value;
			break;
		case 1:
			tcuid = (String)value;
			break;
		case 2:
			vin = (String)value;
			break;
		case 3:
			emailId = (String)value;
			break;
		case 4:
			eventTransactionId = (String)value;
			break;
		default:
			break;
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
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
