/*
 * Holds the five string values sent with the delete-statistics-history call and exposes them
 * through index-based property methods in the form ksoap2 uses to serialize objects. getProperty,
 * getPropertyInfo and setProperty share one index order: 0 AccountId, 1 TCUID, 2 VIN, 3 TripType,
 * 4 ResetId. This order differs from the order the fields are declared in.
 */
package com.qualatra.vw.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIDeleteStatisticsHistoryRequestData extends NIFalBaseRequestData {

	private String accountId;
	private String vin;
	private String tcuid;
	private String tripType; 
	private String resetId;
	
	/**
	 * An index outside 0 to 4 matches no case and returns null.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0: {
			value = accountId;
		}
			break;
		case 1: {
			value = tcuid;
		}
			break;
		case 2: {
			value = vin;
		}
			break;
		case 3: {
			value = tripType;
		}
			break;
		case 4: {
			value = resetId;
		}
			break;	
		}
		return value;
	}

	/**
	 * Must equal the number of cases in each switch; a higher count would make a serializer read
	 * null values and unfilled PropertyInfo for the extra indexes.
	 */
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Fills the caller's PropertyInfo in place. Every element is a string in the same element
	 * namespace, and the names set here are the element names used in the serialized XML. An
	 * unknown index leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccountId";
			info.namespace = NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 1: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TCUID";
			info.namespace = NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 2: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VIN";
			info.namespace = NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 3: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TripType";
			info.namespace = NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 4: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResetId";
			info.namespace = NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;	
		
		}
	}

	/**
	 * Casts each value to String, so a non-string value throws ClassCastException; unknown indexes
	 * are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: {
			accountId = (String) value;
		}
			break;
		case 1: {
			tcuid = (String) value;
		}
			break;
		case 2: {
			vin = (String) value;
		}
			break;
		case 3: {
			tripType = (String) value;
		}
			break;
		case 4: {
			resetId = (String) value;
		}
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

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getResetId() {
		return resetId;
	}

	public void setResetId(String resetId) {
		this.resetId = resetId;
	}

	
}
